/*
 * Builds the three predefined SQL dialects from shared word lists, each extending the common
 * reserved words and pairing the language with its database dialect. Creating each constant
 * registers its highlighter when the class loads. getSqlDialects returns them in a fixed order
 * with the generic one first.
 */
package com.intellij.sql.psi;

import com.intellij.database.dialects.GenericDialect;
import com.intellij.database.dialects.MysqlDialect;
import com.intellij.database.dialects.PostgresDialect;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.SqlLanguageDialect;

import java.util.Arrays;
import java.util.List;

public class SqlDialectsUtil {
  /**
   * Words are separated by spaces and matched ignoring case; dialects extend the list by appending
   * text with a leading space, e.g. RESERVED + " limit".
   */
  private static final String RESERVED = "select distinct all into from where as and or not is like in null true false update set " +
                                         "insert delete values create table drop alter order by group having join on union case when then else end natural left right full outer inner cross";
  private static final String RESERVED_PL = "begin declare if loop return end";

  public static final SqlLanguageDialect GENERIC =
    new SqlLanguageDialect("SQL", "\"", "'", false, TokenSet.create(SqlTokens.SQL_SEMICOLON), RESERVED, RESERVED_PL, "", "",
                           GenericDialect.INSTANCE);
  /**
   * MySQL quotes identifiers with backticks, accepts both quote characters for strings, and ends
   * statements on SQL_BACKSLASH_G as well as on semicolons.
   */
  public static final SqlLanguageDialect MYSQL =
    new SqlLanguageDialect("MySQL", "`", "'\"", true, TokenSet.create(SqlTokens.SQL_SEMICOLON, SqlTokens.SQL_BACKSLASH_G), RESERVED + " limit",
                           RESERVED_PL, "autocommit sql_mode time_zone character_set_client max_allowed_packet",
                           "sqlexception sqlwarning", MysqlDialect.INSTANCE);
  public static final SqlLanguageDialect POSTGRES =
    new SqlLanguageDialect("PostgreSQL", "\"", "'", false, TokenSet.create(SqlTokens.SQL_SEMICOLON), RESERVED + " limit offset",
                           RESERVED_PL, "search_path client_encoding timezone datestyle work_mem",
                           "others no_data_found too_many_rows unique_violation division_by_zero", PostgresDialect.INSTANCE);

  public static List<SqlLanguageDialect> getSqlDialects() {
    return Arrays.asList(GENERIC, MYSQL, POSTGRES);
  }
}
