package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.model.info.DatabaseColumnInfo;
import com.intellij.database.model.info.DatabaseTableKeyInfo;
import com.intellij.database.model.info.DatabaseTableLongInfo;
import com.intellij.database.util.DdlBuilder;
import com.intellij.openapi.util.text.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringJoiner;

/** Table and column names are written as given, a schema as an identifier. */
public abstract class BaseDialect implements DatabaseDialectEx {
  private static final Set<String> RESERVED = Set.of("select", "from", "where", "table", "order", "group", "by", "user", "key", "default");
  private final DatabaseFamilyId myFamilyId;
  private final String myQuote;
  private final boolean myEmptyTables;

  protected BaseDialect(DatabaseFamilyId familyId, String quote, boolean emptyTables) {
    myFamilyId = familyId;
    myQuote = quote;
    myEmptyTables = emptyTables;
  }

  public DatabaseFamilyId getFamilyId() {
    return myFamilyId;
  }

  public boolean supportsAutoIncrement() {
    return false;
  }

  public boolean supportsCreateTable() {
    return true;
  }

  public boolean supportsAddUniqueConstraint() {
    return true;
  }

  public boolean supportsEmptyTables() {
    return myEmptyTables;
  }

  public String quoteIdentifier(String name) {
    boolean quoted = name.length() > 1 && name.startsWith(myQuote) && name.endsWith(myQuote);
    if (quoted || name.isEmpty() || name.matches("[A-Za-z_][A-Za-z0-9_$]*") && !RESERVED.contains(name.toLowerCase(Locale.ROOT))) {
      return name;
    }
    return myQuote + name.replace(myQuote, myQuote + myQuote) + myQuote;
  }

  public DdlBuilder sqlCreateTable(DdlBuilder builder, List<DatabaseTableLongInfo> tables, boolean ifNotExists) {
    for (DatabaseTableLongInfo table : tables) {
      tableName(builder.newStatement().keyword(ifNotExists ? "CREATE TABLE IF NOT EXISTS " : "CREATE TABLE "), table).plain("\n(");
      String separator = "\n    ";
      for (DatabaseColumnInfo column : table.getColumns()) {
        builder.plain(separator + column.getName() + " ").type(columnType(column));
        if (!column.isNullable()) builder.keyword(" NOT NULL");
        if (column.getDefault() != null) builder.keyword(" DEFAULT ").plain(column.getDefault());
        if (column.isAutoIncrement() && autoIncrementKeyword() != null) builder.space().keyword(autoIncrementKeyword());
        separator = ",\n    ";
      }
      DatabaseTableKeyInfo primaryKey = table.getPrimaryKey();
      if (primaryKey != null) builder.plain(separator).keyword("PRIMARY KEY").plain(" (" + String.join(", ", primaryKey.getColumnNames()) + ")");
      builder.plain("\n)");
    }
    return builder;
  }

  public DdlBuilder sqlAddUniqueConstraint(DdlBuilder builder, DatabaseTableLongInfo table, String name, List<DatabaseColumnInfo> columns) {
    tableName(builder.keyword("ALTER TABLE "), table).keyword(" ADD CONSTRAINT ").identifier(name).keyword(" UNIQUE");
    StringJoiner names = new StringJoiner(", ", " (", ")");
    for (DatabaseColumnInfo column : columns) names.add(column.getName());
    return builder.plain(names.toString());
  }

  protected String columnType(DatabaseColumnInfo column) {
    return column.getType();
  }

  /** Written after an auto-increment column, if not null. */
  protected String autoIncrementKeyword() {
    return null;
  }

  private static DdlBuilder tableName(DdlBuilder builder, DatabaseTableLongInfo table) {
    if (StringUtil.isNotEmpty(table.getSchema())) builder.identifier(table.getSchema()).plain(".");
    return builder.plain(table.getName());
  }
}
