/*
 * Declares parentheses as the only matching brace pair for SQL tokens.
 */
package com.intellij.sql.psi.impl.support;

import com.intellij.lang.BracePair;
import com.intellij.sql.psi.SqlTokens;

public class SqlPairedBraceMatcher {
  public static final BracePair[] PAIRS = {new BracePair(SqlTokens.SQL_LEFT_PAREN, SqlTokens.SQL_RIGHT_PAREN)};
}
