/*
 * Dialect with backtick quoting and an auto-increment keyword suffix, shared through one instance.
 */
package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;

public class MysqlDialect extends DatabaseDialectEx {
  public static final MysqlDialect INSTANCE = new MysqlDialect();

  private MysqlDialect() {
    super(DatabaseFamilyId.MYSQL, "`", " AUTO_INCREMENT");
  }
}
