/*
 * Each dialect object carries the quoting and statement-separator settings and the word sets that
 * the lexer and highlighter consult, plus the database dialect used elsewhere for DDL quoting. The
 * word strings are parsed once in the constructor into sorted sets, and the keyword checks look up
 * a token type's string form in them.
 */
package com.intellij.sql.dialects;

import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.psi.impl.SqlSyntaxHighlighter;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * An SQL dialect as a language: how its text is lexed, which tokens separate statements, and its
 * reserved words and well-known names. Words are matched ignoring case. Each dialect registers
 * its syntax highlighter with the host.
 */
public class SqlLanguageDialect extends Language {
  private final String myIdentifierQuotes;
  private final String myStringQuotes;
  private final boolean myMysqlSyntax;
  private final TokenSet myStatementSeparators;
  private final Set<String> myReservedKeywords;
  private final Set<String> myReservedKeywordsPL;
  private final Set<String> mySystemVariables;
  private final Set<String> myExceptionNames;
  private final DatabaseDialect myDatabaseDialect;

  /** With MySQL syntax, '#' starts a comment and '@' a variable; the sets of words are split by spaces. */
  public SqlLanguageDialect(String id, String identifierQuotes, String stringQuotes, boolean mysqlSyntax, TokenSet statementSeparators,
                            String reservedKeywords, String reservedKeywordsPL, String systemVariables, String exceptionNames,
                            DatabaseDialect databaseDialect) {
    super(id);
    myIdentifierQuotes = identifierQuotes;
    myStringQuotes = stringQuotes;
    myMysqlSyntax = mysqlSyntax;
    myStatementSeparators = statementSeparators;
    myReservedKeywords = words(reservedKeywords);
    myReservedKeywordsPL = words(reservedKeywordsPL);
    mySystemVariables = words(systemVariables);
    myExceptionNames = words(exceptionNames);
    myDatabaseDialect = databaseDialect;
    // Registration happens inside the constructor, so creating a dialect also registers a
    // highlighter; every highlighter the factory returns wraps this same dialect.
    SyntaxHighlighterFactory.register(this, new SyntaxHighlighterFactory() {
      public SyntaxHighlighter getSyntaxHighlighter(Project project, VirtualFile virtualFile) {
        return new SqlSyntaxHighlighter(SqlLanguageDialect.this);
      }
    });
  }

  /**
   * Splitting on runs of spaces and then dropping the empty string handles blank and space-led
   * input: "" gives an empty set and " a b" gives {a, b}.
   */
  private static Set<String> words(String text) {
    // With CASE_INSENSITIVE_ORDER, contains matches "SELECT" against "select", and words that
    // differ only in case collapse into one entry.
    Set<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    set.addAll(Arrays.asList(text.split(" +")));
    set.remove("");
    return set;
  }

  public String getIdentifierQuotes() {
    return myIdentifierQuotes;
  }

  public String getStringQuotes() {
    return myStringQuotes;
  }

  public boolean isMysqlSyntax() {
    return myMysqlSyntax;
  }

  public TokenSet getStatementSeparators() {
    return myStatementSeparators;
  }

  /**
   * A match depends on the token type's toString being the keyword text; a token whose string form
   * differs is never reported as reserved.
   */
  public boolean isReservedKeyword(IElementType tokenType) {
    return myReservedKeywords.contains(tokenType.toString());
  }

  public boolean isReservedKeywordPL(IElementType tokenType) {
    return myReservedKeywordsPL.contains(tokenType.toString());
  }

  public Set<String> getSystemVariables() {
    return mySystemVariables;
  }

  public Set<String> getExceptionNames() {
    return myExceptionNames;
  }

  public DatabaseDialect getDatabaseDialect() {
    return myDatabaseDialect;
  }
}
