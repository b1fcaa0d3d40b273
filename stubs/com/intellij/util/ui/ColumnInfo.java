// Stand-in for the host IDE's table column description.
package com.intellij.util.ui;

public abstract class ColumnInfo<Item, Aspect> {
  public abstract Aspect valueOf(Item item);
}
