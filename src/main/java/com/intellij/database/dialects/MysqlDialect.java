package com.intellij.database.dialects;

import com.intellij.database.DatabaseFamilyId;

public class MysqlDialect extends BaseDialect {
  public static final MysqlDialect INSTANCE = new MysqlDialect();

  private MysqlDialect() {
    super(DatabaseFamilyId.MYSQL, "`", false);
  }

  public boolean supportsAutoIncrement() {
    return true;
  }

  protected String autoIncrementKeyword() {
    return "AUTO_INCREMENT";
  }
}
