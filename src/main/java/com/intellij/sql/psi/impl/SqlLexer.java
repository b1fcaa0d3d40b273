/*
 * Scans the buffer one token at a time: advance starts the next token where the last ended, and
 * lex picks its kind by the first character, trying whitespace, comments, quoted text, numbers,
 * words, parameters and variables, the \g separator, and finally operators. start must run before
 * the other methods, and the token type is null once the buffer is used up.
 */
package com.intellij.sql.psi.impl;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlTokens;

/**
 * The lexer of the SQL dialects: the dialect decides the quotes of identifiers and strings, the
 * MySQL comments and variables, and the extra statement separators.
 */
public class SqlLexer extends Lexer implements SqlTokens {
  /**
   * The first twelve characters are six two-character operators in OPERATOR_TYPES order, with "<>"
   * and "!=" both giving SQL_NE. The thirteen after them are single characters in CHAR_TYPES
   * order, so both arrays must stay aligned with this string.
   */
  private static final String OPERATORS = "<=>=<>!=||::,.;()*+-/%=<>";
  private static final IElementType[] OPERATOR_TYPES = {SQL_LE, SQL_GE, SQL_NE, SQL_NE, SQL_CONCAT, SQL_CAST};
  private static final IElementType[] CHAR_TYPES = {SQL_COMMA, SQL_DOT, SQL_SEMICOLON, SQL_LEFT_PAREN, SQL_RIGHT_PAREN,
    SQL_ASTERISK, SQL_PLUS, SQL_MINUS, SQL_DIV, SQL_PERCENT, SQL_EQ, SQL_LT, SQL_GT};

  private final SqlLanguageDialect myDialect;
  private CharSequence myBuffer;
  private int myStart;
  private int myEnd;
  private IElementType myType;

  public SqlLexer(SqlLanguageDialect dialect) {
    myDialect = dialect;
  }

  public void start(CharSequence buffer) {
    myBuffer = buffer;
    myEnd = 0;
    advance();
  }

  public IElementType getTokenType() {
    return myType;
  }

  public int getTokenStart() {
    return myStart;
  }

  public int getTokenEnd() {
    return myEnd;
  }

  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  public void advance() {
    myStart = myEnd;
    myType = myStart < myBuffer.length() ? lex() : null;
  }

  private char at(int i) {
    return i < myBuffer.length() ? myBuffer.charAt(i) : 0;
  }

  private boolean startsWith(String s) {
    for (int i = 0; i < s.length(); i++) {
      if (at(myStart + i) != s.charAt(i)) return false;
    }
    return true;
  }

  private boolean isWordPart(char c) {
    return Character.isLetterOrDigit(c) || c == '_' || c == '$';
  }

  private IElementType lex() {
    char c = at(myStart);
    myEnd = myStart + 1;
    if (Character.isWhitespace(c)) {
      while (Character.isWhitespace(at(myEnd))) myEnd++;
      return TokenType.WHITE_SPACE;
    }
    // Checked before the operators so "--" is not read as two minus signs; the comment stops
    // before the newline, which then lexes as whitespace.
    if (startsWith("--") || c == '#' && myDialect.isMysqlSyntax()) {
      while (myEnd < myBuffer.length() && at(myEnd) != '\n') myEnd++;
      return SQL_LINE_COMMENT;
    }
    if (startsWith("/*")) {
      myEnd++;
      while (myEnd < myBuffer.length() && !(at(myEnd - 1) == '*' && at(myEnd) == '/' && myEnd > myStart + 2)) myEnd++;
      myEnd = Math.min(myEnd + 1, myBuffer.length());
      return SQL_BLOCK_COMMENT;
    }
    boolean identifierQuote = myDialect.getIdentifierQuotes().indexOf(c) >= 0;
    if (identifierQuote || myDialect.getStringQuotes().indexOf(c) >= 0) {
      // a doubled quote stands for itself; MySQL strings also escape with a backslash
      while (myEnd < myBuffer.length()) {
        char d = at(myEnd++);
        // A backslash and the character after it are skipped together, and the clamp below covers
        // a trailing backslash stepping past the end. An unclosed quote runs to the end of the
        // buffer.
        if (d == '\\' && !identifierQuote && myDialect.isMysqlSyntax()) myEnd++;
        else if (d == c && at(myEnd) == c) myEnd++;
        else if (d == c) break;
      }
      myEnd = Math.min(myEnd, myBuffer.length());
      return identifierQuote ? SQL_IDENT_DELIMITED : SQL_STRING_TOKEN;
    }
    if (Character.isDigit(c) || c == '.' && Character.isDigit(at(myEnd))) {
      // The assignment inside the loop condition lets only the first dot through and marks the
      // number as float, so "1.2.3" gives "1.2" and then ".3".
      boolean isFloat = c == '.';
      while (Character.isDigit(at(myEnd)) || at(myEnd) == '.' && !isFloat && (isFloat = true)) myEnd++;
      // An exponent needs a digit after e or after its sign: "1e+5" is one float, while "1e" is
      // the integer 1 followed by the word e.
      if ((at(myEnd) == 'e' || at(myEnd) == 'E') && (Character.isDigit(at(myEnd + 1)) || "+-".indexOf(at(myEnd + 1)) >= 0 && Character.isDigit(at(myEnd + 2)))) {
        myEnd += 2;
        while (Character.isDigit(at(myEnd))) myEnd++;
        isFloat = true;
      }
      return isFloat ? SQL_FLOAT_TOKEN : SQL_INTEGER_TOKEN;
    }
    if (Character.isLetter(c) || c == '_') {
      while (isWordPart(at(myEnd))) myEnd++;
      IElementType keyword = KEYWORDS.get(myBuffer.subSequence(myStart, myEnd).toString().toLowerCase());
      return keyword != null ? keyword : SQL_IDENT;
    }
    if (c == '?') return SQL_PARAMETER;
    // A colon counts only before a letter, so "::" still reaches the cast operator; a second "@"
    // right after the first is taken into the same variable token.
    if (c == ':' && Character.isLetter(at(myEnd)) || c == '@' && myDialect.isMysqlSyntax()) {
      if (at(myEnd) == '@') myEnd++;
      while (isWordPart(at(myEnd))) myEnd++;
      return c == ':' ? SQL_PARAMETER : SQL_VARIABLE;
    }
    if (c == '\\' && (at(myEnd) == 'g' || at(myEnd) == 'G') && myDialect.getStatementSeparators().contains(SQL_BACKSLASH_G)) {
      myEnd++;
      return SQL_BACKSLASH_G;
    }
    for (int i = 0; i < OPERATOR_TYPES.length; i++) {
      if (startsWith(OPERATORS.substring(2 * i, 2 * i + 2))) {
        myEnd++;
        return OPERATOR_TYPES[i];
      }
    }
    // Searches only the single-character part of OPERATORS; an unmatched character, such as a lone
    // "!" or "|", becomes BAD_CHARACTER.
    int i = OPERATORS.indexOf(c, 2 * OPERATOR_TYPES.length);
    return i >= 0 ? CHAR_TYPES[i - 2 * OPERATOR_TYPES.length] : TokenType.BAD_CHARACTER;
  }
}
