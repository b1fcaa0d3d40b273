/*
 * Declares the token types shared by the lexer, parser and highlighter, and fills KEYWORDS as a
 * side effect of creating each keyword type. Interface fields are initialized in declaration order
 * when the interface is first used, so the map exists before any SqlKeywordTokenType constructor
 * puts itself into it. Punctuation and operator types carry their own text as debug name, and the
 * highlighter matches on that text.
 */
package com.intellij.sql.psi;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.psi.impl.SqlKeywordTokenType;
import com.intellij.sql.psi.impl.SqlTokenType;

import java.util.HashMap;
import java.util.Map;

public interface SqlTokens {
  /**
   * Lower-case keyword text mapped to its token type, which the lexer uses to turn words into
   * keywords. It must stay declared above every keyword field, or the keyword constructors would
   * meet a null map. A word registered twice keeps the later type.
   */
  Map<String, SqlKeywordTokenType> KEYWORDS = new HashMap<String, SqlKeywordTokenType>();

  IElementType WHITE_SPACE = TokenType.WHITE_SPACE;
  SqlTokenType SQL_IDENT = new SqlTokenType("SQL_IDENT");
  SqlTokenType SQL_IDENT_DELIMITED = new SqlTokenType("SQL_IDENT_DELIMITED");
  SqlTokenType SQL_INTEGER_TOKEN = new SqlTokenType("SQL_INTEGER_TOKEN");
  SqlTokenType SQL_FLOAT_TOKEN = new SqlTokenType("SQL_FLOAT_TOKEN");
  SqlTokenType SQL_STRING_TOKEN = new SqlTokenType("SQL_STRING_TOKEN");
  SqlTokenType SQL_PARAMETER = new SqlTokenType("SQL_PARAMETER");
  SqlTokenType SQL_VARIABLE = new SqlTokenType("SQL_VARIABLE");
  SqlTokenType SQL_LINE_COMMENT = new SqlTokenType("SQL_LINE_COMMENT");
  SqlTokenType SQL_BLOCK_COMMENT = new SqlTokenType("SQL_BLOCK_COMMENT");
  SqlTokenType SQL_COMMA = new SqlTokenType(",");
  SqlTokenType SQL_DOT = new SqlTokenType(".");
  SqlTokenType SQL_SEMICOLON = new SqlTokenType(";");
  SqlTokenType SQL_BACKSLASH_G = new SqlTokenType("\\g");
  SqlTokenType SQL_LEFT_PAREN = new SqlTokenType("(");
  SqlTokenType SQL_RIGHT_PAREN = new SqlTokenType(")");
  SqlTokenType SQL_ASTERISK = new SqlTokenType("*");
  SqlTokenType SQL_PLUS = new SqlTokenType("+");
  SqlTokenType SQL_MINUS = new SqlTokenType("-");
  SqlTokenType SQL_DIV = new SqlTokenType("/");
  SqlTokenType SQL_PERCENT = new SqlTokenType("%");
  SqlTokenType SQL_CONCAT = new SqlTokenType("||");
  SqlTokenType SQL_CAST = new SqlTokenType("::");
  SqlTokenType SQL_EQ = new SqlTokenType("=");
  SqlTokenType SQL_NE = new SqlTokenType("<>");
  SqlTokenType SQL_LT = new SqlTokenType("<");
  SqlTokenType SQL_LE = new SqlTokenType("<=");
  SqlTokenType SQL_GT = new SqlTokenType(">");
  SqlTokenType SQL_GE = new SqlTokenType(">=");

  SqlKeywordTokenType SQL_SELECT = new SqlKeywordTokenType("select");
  SqlKeywordTokenType SQL_DISTINCT = new SqlKeywordTokenType("distinct");
  SqlKeywordTokenType SQL_ALL = new SqlKeywordTokenType("all");
  SqlKeywordTokenType SQL_INTO = new SqlKeywordTokenType("into");
  SqlKeywordTokenType SQL_FROM = new SqlKeywordTokenType("from");
  SqlKeywordTokenType SQL_WHERE = new SqlKeywordTokenType("where");
  SqlKeywordTokenType SQL_AS = new SqlKeywordTokenType("as");
  SqlKeywordTokenType SQL_AND = new SqlKeywordTokenType("and");
  SqlKeywordTokenType SQL_OR = new SqlKeywordTokenType("or");
  SqlKeywordTokenType SQL_NOT = new SqlKeywordTokenType("not");
  SqlKeywordTokenType SQL_IS = new SqlKeywordTokenType("is");
  SqlKeywordTokenType SQL_LIKE = new SqlKeywordTokenType("like");
  SqlKeywordTokenType SQL_IN = new SqlKeywordTokenType("in");
  SqlKeywordTokenType SQL_NULL = new SqlKeywordTokenType("null");
  SqlKeywordTokenType SQL_TRUE = new SqlKeywordTokenType("true");
  SqlKeywordTokenType SQL_FALSE = new SqlKeywordTokenType("false");
  SqlKeywordTokenType SQL_UNION = new SqlKeywordTokenType("union");
  /**
   * One keyword per space-separated word, so the lexer and highlighter treat these words as
   * keywords without each having a named constant here. The string must keep single spaces, since
   * split would turn a doubled space into an extra empty word.
   */
  SqlKeywordTokenType[] SQL_OTHER_KEYWORDS = SqlKeywordTokenType.create(
    "update set insert delete values create table drop alter order by group having join on " +
    "natural left right full outer inner cross case when then else end begin declare if loop return limit offset");

  TokenSet WHITESPACES = TokenSet.create(WHITE_SPACE);
  TokenSet COMMENTS = TokenSet.create(SQL_LINE_COMMENT, SQL_BLOCK_COMMENT);
}
