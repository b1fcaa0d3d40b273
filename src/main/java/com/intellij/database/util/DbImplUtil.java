package com.intellij.database.util;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.GenericDialect;
import com.intellij.database.dialects.MysqlDialect;
import com.intellij.database.dialects.PostgresDialect;
import com.intellij.database.psi.DbElement;

public class DbImplUtil {
  public static DatabaseDialectEx getDatabaseDialect(DbElement element) {
    DatabaseFamilyId familyId = DatabaseFamilyId.forDataSource(element.getDataSource());
    for (DatabaseDialectEx dialect : new DatabaseDialectEx[]{MysqlDialect.INSTANCE, PostgresDialect.INSTANCE}) {
      if (dialect.getFamilyId() == familyId) return dialect;
    }
    return GenericDialect.INSTANCE;
  }
}
