package com.intellij.sql.psi.impl;

import com.intellij.sql.psi.SqlTokens;

/**
 * A keyword token; each keyword registers itself under its lower-case text for the lexer.
 */
public class SqlKeywordTokenType extends SqlTokenType {
  public SqlKeywordTokenType(String text) {
    super(text.toUpperCase());
    SqlTokens.KEYWORDS.put(text.toLowerCase(), this);
  }
}
