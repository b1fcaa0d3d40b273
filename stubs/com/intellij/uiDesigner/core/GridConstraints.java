// Stand-in for the host IDE's form grid constraints (anchor/fill as GridBag values).
package com.intellij.uiDesigner.core;

import java.awt.*;

/**
 * The minimum and maximum sizes, the indent and the parent-layout flag are dropped here, while the
 * IDE's constraints keep them for layout.
 */
public class GridConstraints extends GridBagConstraints {
  public static final int ANCHOR_CENTER = CENTER, ANCHOR_EAST = EAST, ANCHOR_WEST = WEST, ANCHOR_NORTHEAST = NORTHEAST;
  public static final int FILL_NONE = NONE, FILL_HORIZONTAL = HORIZONTAL, FILL_VERTICAL = VERTICAL, FILL_BOTH = BOTH;
  public static final int SIZEPOLICY_FIXED = 0, SIZEPOLICY_CAN_SHRINK = 1, SIZEPOLICY_CAN_GROW = 2, SIZEPOLICY_WANT_GROW = 4;
  final Dimension myPreferredSize;

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
    super(column, row, colSpan, rowSpan, weight(hSizePolicy), weight(vSizePolicy), anchor, fill, new Insets(0, 0, 0, 0), 0, 0);
    myPreferredSize = preferredSize;
  }

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent, boolean useParentLayout) {
    this(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize);
  }

  // Extra space goes to WANT_GROW cells, else (almost all of it) to CAN_GROW cells.
  private static double weight(int policy) {
    return (policy & SIZEPOLICY_WANT_GROW) != 0 ? 1 : (policy & SIZEPOLICY_CAN_GROW) != 0 ? 1e-4 : 0;
  }
}
