package com.intellij.database.util;

import com.intellij.database.dialects.*;
import com.intellij.database.psi.DbElement;
import com.intellij.sql.dialects.SqlLanguageDialect;

public class DbImplUtil {
  /** The dialect of the SQL dialect that serves the element's data source, else the generic one. */
  public static DatabaseDialectEx getDatabaseDialect(DbElement element) {
    SqlLanguageDialect dialect = DbSqlUtil.guessSqlDialect(element.getDataSource());
    // With no SQL dialect for the data source this falls back to the generic dialect. Otherwise
    // the result is cast, so the dialect must be a DatabaseDialectEx.
    return dialect == null ? GenericDialect.INSTANCE : (DatabaseDialectEx)dialect.getDatabaseDialect();
  }
}
