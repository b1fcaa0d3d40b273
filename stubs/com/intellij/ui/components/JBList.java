// Stand-in for the host IDE's list, rendering rows with a component function.
package com.intellij.ui.components;

import com.intellij.util.*;

import java.util.*;

import javax.swing.*;

public class JBList<E> extends JList<E> {
  public JBList(List<? extends E> items) {
    super(new Vector<E>(items));
  }

  public JBList(E[] items) {
    super(items);
  }

  public void installCellRenderer(NotNullFunction<? super E, ? extends JComponent> fun) {
    setCellRenderer((list, value, index, selected, focused) -> {
      JComponent c = fun.fun(value);
      c.setOpaque(true);
      c.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
      c.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
      return c;
    });
  }
}
