// Stand-in for the host IDE's form grid layout, done by GridBagLayout.
package com.intellij.uiDesigner.core;

import java.awt.*;

/**
 * The same-size flags are ignored here, so rows and columns are never forced to equal sizes as the
 * IDE's layout can do.
 */
public class GridLayoutManager extends GridBagLayout {
  private final int myRows, myCols, myHGap, myVGap;
  private final Insets myMargin;

  public GridLayoutManager(int rows, int cols, Insets margin, int hGap, int vGap) {
    myRows = rows;
    myCols = cols;
    myMargin = margin;
    myHGap = hGap < 0 ? 5 : hGap;
    myVGap = vGap < 0 ? 5 : vGap;
  }

  public GridLayoutManager(int rows, int cols, Insets margin, int hGap, int vGap, boolean sameSizeH, boolean sameSizeV) {
    this(rows, cols, margin, hGap, vGap);
  }

  public void addLayoutComponent(Component comp, Object constraints) {
    GridConstraints c = (GridConstraints)constraints;
    c.insets = new Insets(c.gridy == 0 ? myMargin.top : myVGap, c.gridx == 0 ? myMargin.left : myHGap,
                          c.gridy + c.gridheight == myRows ? myMargin.bottom : 0, c.gridx + c.gridwidth == myCols ? myMargin.right : 0);
    Dimension p = c.myPreferredSize, d = comp.getPreferredSize();
    if (p != null) {
      c.ipadx = p.width < 0 ? 0 : p.width - d.width;
      c.ipady = p.height < 0 ? 0 : p.height - d.height;
    }
    super.addLayoutComponent(comp, c);
  }
}
