/*
 * Keyword token type whose debug name is the upper-cased word and which registers itself in
 * SqlTokens.KEYWORDS under the lower-cased word, letting the lexer match keywords
 * case-insensitively.
 */
package com.intellij.sql.psi.impl;

import com.intellij.sql.psi.SqlTokens;

public class SqlKeywordTokenType extends SqlTokenType {
  public SqlKeywordTokenType(String text) {
    super(text.toUpperCase());
    SqlTokens.KEYWORDS.put(text.toLowerCase(), this);
  }

  /** The keywords of the words split by spaces. */
  public static SqlKeywordTokenType[] create(String words) {
    String[] texts = words.split(" ");
    SqlKeywordTokenType[] result = new SqlKeywordTokenType[texts.length];
    for (int i = 0; i < texts.length; i++) result[i] = new SqlKeywordTokenType(texts[i]);
    return result;
  }
}
