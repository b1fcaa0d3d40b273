/*
 * Result-column description exposing its name, type name and origin catalog, schema and table as
 * public final fields.
 */
package com.intellij.database.datagrid;

public interface DataConsumer {
  class Column {
    public final String name;
    public final String typeName;
    public final String catalog;
    public final String schema;
    public final String table;

    public Column(int index, String name, int type, String typeName, String className, int precision, int scale, String catalog,
                  String schema, String table) {
      this.name = name;
      this.typeName = typeName;
      this.catalog = catalog;
      this.schema = schema;
      this.table = table;
    }
  }
}
