/*
 * Shared SQL generation for dialects that differ in quote character and auto-increment suffix,
 * where a null suffix means the dialect has none. quoteIdentifier quotes names that are not plain
 * identifiers or are reserved words, doubling embedded quotes. sqlCreateTable and
 * sqlAddUniqueConstraint write statements into a DdlBuilder, sending each column type through
 * columnType so subclasses can substitute types.
 */
package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.model.info.*;
import com.intellij.database.util.DdlBuilder;
import com.intellij.openapi.util.text.StringUtil;

import java.util.*;
import java.util.stream.Collectors;

/** Table and column names are written as given, a schema as an identifier. */
public abstract class DatabaseDialectEx implements DatabaseDialect {
  /**
   * Compared in lowercase, so SELECT and Select count as reserved too.
   */
  private static final Set<String> RESERVED = Set.of("select", "from", "where", "table", "order", "group", "by", "user", "key", "default");
  private final DatabaseFamilyId myFamilyId;
  private final String myQuote;
  private final String myAutoIncrement;

  protected DatabaseDialectEx(DatabaseFamilyId familyId, String quote, String autoIncrement) {
    myFamilyId = familyId;
    myQuote = quote;
    myAutoIncrement = autoIncrement;
  }

  public DatabaseFamilyId getFamilyId() {
    return myFamilyId;
  }

  public boolean supportsAutoIncrement() {
    return myAutoIncrement != null;
  }

  public boolean supportsCreateTable() {
    return true;
  }

  public boolean supportsAddUniqueConstraint() {
    return true;
  }

  public boolean supportsEmptyTables() {
    return false;
  }

  public String quoteIdentifier(String name) {
    // A name already wrapped in the quote character passes through; a lone quote character does
    // not count, because the length must exceed one.
    boolean quoted = name.length() > 1 && name.startsWith(myQuote) && name.endsWith(myQuote);
    // Empty names pass unchanged. With double quotes, order_id stays as it is, while order and 1st
    // come back quoted.
    if (quoted || name.isEmpty() || name.matches("[A-Za-z_][A-Za-z0-9_$]*") && !RESERVED.contains(name.toLowerCase(Locale.ROOT))) {
      return name;
    }
    // Embedded quote characters are doubled, so a name holding one quote gets two inside the
    // surrounding pair.
    return myQuote + name.replace(myQuote, myQuote + myQuote) + myQuote;
  }

  public DdlBuilder sqlCreateTable(DdlBuilder builder, List<DatabaseTableLongInfo> tables, boolean ifNotExists) {
    for (DatabaseTableLongInfo table : tables) {
      // Each table starts a new statement; tableName qualifies it as schema.name, with only the
      // schema passed through identifier().
      tableName(builder.newStatement().plain(ifNotExists ? "CREATE TABLE IF NOT EXISTS " : "CREATE TABLE "), table).plain("\n(");
      String separator = "\n    ";
      for (DatabaseColumnInfo column : table.getColumns()) {
        // Column names go in unquoted; after the first column the separator gains a comma, so no
        // comma leads the list.
        builder.plain(separator + column.getName() + " ").type(columnType(column));
        if (!column.isNullable()) builder.plain(" NOT NULL");
        if (column.getDefault() != null) builder.plain(" DEFAULT " + column.getDefault());
        // The suffix is appended right after the type and any NOT NULL or DEFAULT, so it must
        // carry its own leading space.
        if (column.isAutoIncrement() && myAutoIncrement != null) builder.plain(myAutoIncrement);
        separator = ",\n    ";
      }
      var primaryKey = table.getPrimaryKey();
      // The key clause reuses the separator: a comma line if columns came before, else the plain
      // indent, giving (\n    PRIMARY KEY (id)\n) for a table with no columns.
      if (primaryKey != null) builder.plain(separator + "PRIMARY KEY (" + String.join(", ", primaryKey.getColumnNames()) + ")");
      builder.plain("\n)");
    }
    return builder;
  }

  public DdlBuilder sqlAddUniqueConstraint(DdlBuilder builder, DatabaseTableLongInfo table, String name, List<DatabaseColumnInfo> columns) {
    // The constraint name goes through identifier(), while column names are joined plain, so
    // columns a and b give UNIQUE (a, b).
    return tableName(builder.plain("ALTER TABLE "), table).plain(" ADD CONSTRAINT ").identifier(name)
      .plain(columns.stream().map(DatabaseColumnInfo::getName).collect(Collectors.joining(", ", " UNIQUE (", ")")));
  }

  protected String columnType(DatabaseColumnInfo column) {
    return column.getType();
  }

  private static DdlBuilder tableName(DdlBuilder builder, DatabaseTableLongInfo table) {
    // A null or empty schema leaves the table name unqualified.
    if (StringUtil.isNotEmpty(table.getSchema())) builder.identifier(table.getSchema()).plain(".");
    return builder.plain(table.getName());
  }
}
