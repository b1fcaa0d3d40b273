package com.intellij.database.util;

import com.intellij.database.DatabaseFamilyId;
import com.intellij.database.dialects.*;
import com.intellij.database.psi.DbElement;

public class DbImplUtil {
  public static DatabaseDialectEx getDatabaseDialect(DbElement element) {
    return switch (DatabaseFamilyId.forDataSource(element.getDataSource())) {
      case MYSQL -> MysqlDialect.INSTANCE;
      case POSTGRES -> PostgresDialect.INSTANCE;
      default -> GenericDialect.INSTANCE;
    };
  }
}
