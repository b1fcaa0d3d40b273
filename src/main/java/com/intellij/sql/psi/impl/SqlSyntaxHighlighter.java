/*
 * Maps each token type to at most one text style and hands out a fresh dialect lexer for
 * highlighting. The styles are registered once as static keys, each with a fixed colour and font
 * style.
 */
package com.intellij.sql.psi.impl;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlTokens;

import java.awt.Color;
import java.awt.Font;

/**
 * Styles the tokens of a dialect: keywords, strings, numbers, comments and operators.
 */
public class SqlSyntaxHighlighter implements SyntaxHighlighter, SqlTokens {
  public static final TextAttributesKey SQL_KEYWORD = key("SQL_KEYWORD", new Color(0, 0, 128), Font.BOLD);
  public static final TextAttributesKey SQL_STRING = key("SQL_STRING", new Color(0, 128, 0), Font.BOLD);
  public static final TextAttributesKey SQL_NUMBER = key("SQL_NUMBER", new Color(0, 0, 255), Font.PLAIN);
  public static final TextAttributesKey SQL_COMMENT = key("SQL_COMMENT", new Color(128, 128, 128), Font.ITALIC);
  public static final TextAttributesKey SQL_OPERATION_SIGN = key("SQL_OPERATION_SIGN", null, Font.BOLD);

  private final SqlLanguageDialect myDialect;

  public SqlSyntaxHighlighter(SqlLanguageDialect dialect) {
    myDialect = dialect;
  }

  private static TextAttributesKey key(String name, Color color, int fontType) {
    return TextAttributesKey.createTextAttributesKey(name, new TextAttributes(color, fontType));
  }

  public Lexer getHighlightingLexer() {
    return new SqlLexer(myDialect);
  }

  public TextAttributesKey[] getTokenHighlights(IElementType type) {
    TextAttributesKey key = type instanceof SqlKeywordTokenType ? SQL_KEYWORD
                            : type == SQL_STRING_TOKEN ? SQL_STRING
                            : type == SQL_INTEGER_TOKEN || type == SQL_FLOAT_TOKEN ? SQL_NUMBER
                            : COMMENTS.contains(type) ? SQL_COMMENT
                            : type instanceof SqlTokenType && type.toString().matches("[-+*/%|:=<>]+") ? SQL_OPERATION_SIGN : null;
    // Tokens with no style, such as identifiers and whitespace, get an empty array rather than
    // null.
    return key == null ? new TextAttributesKey[0] : new TextAttributesKey[]{key};
  }
}
