package com.intellij.database.datagrid;

public interface DataConsumer {
  class Column {
    public final int index;
    public final String name;
    public final int type;
    public final String typeName;
    public final String className;
    public final int precision;
    public final int scale;
    public final String catalog;
    public final String schema;
    public final String table;

    public Column(int index, String name, int type, String typeName, String className, int precision, int scale, String catalog,
                  String schema, String table) {
      this.index = index;
      this.name = name;
      this.type = type;
      this.typeName = typeName;
      this.className = className;
      this.precision = precision;
      this.scale = scale;
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
    }
  }
}
