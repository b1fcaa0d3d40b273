/*
 * Recursive descent over a PsiBuilder. sql_script loops over statements, each statement tries a
 * SELECT query and otherwise swallows tokens up to the statement end, and query_expression
 * descends into the select, into, from, join and where rules. Every rule takes a nesting level
 * that grows by one per call and is checked by recursion_guard_. enter_section_ and exit_section_
 * bracket a rule so its marker becomes a node of the given type. A p flag set once the leading
 * keyword is consumed makes several rules return r || p, so they report success even when the rest
 * fails.
 */
package com.intellij.sql.dialects.common;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.tree.TokenSet;

import static com.intellij.sql.dialects.SqlGeneratedParserUtil.*;
import static com.intellij.sql.psi.SqlCompositeElementTypes.*;
import static com.intellij.sql.psi.SqlTokens.*;

/**
 * The statement grammar common to the SQL dialects, in the form of a generated parser.
 */
public class SqlGeneratedParser {
  public static final TokenSet[] EXTENDS_SETS_ = new TokenSet[]{
    create_token_set_(SQL_BINARY_EXPRESSION, SQL_EXPRESSION, SQL_EXPRESSION_LIST, SQL_FUNCTION_CALL, SQL_NUMERIC_LITERAL,
                      SQL_PARENTHESIZED_EXPRESSION, SQL_SPECIAL_LITERAL, SQL_STRING_LITERAL, SQL_STRING_LITERAL_CONCATENATION),
  };

  // AS? single_identifier
  static boolean alias(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "alias")) return false;
    boolean r, p;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, SQL_AS);
    // Once AS is consumed the rule counts as matched even if no identifier follows; without AS it
    // succeeds only on an identifier.
    p = r;
    r = parseIdentifier(b, l + 1);
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  // <<parseReference SQL_FUNCTION_REFERENCE>> <<parseKnownFunctionArgumentList>>?
  public static boolean database_function_call_expression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "database_function_call_expression")) return false;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = parseReference(b, l + 1, SQL_FUNCTION_REFERENCE);
    // The argument list's result is ignored, so a bare function name still forms a function call.
    if (r) parseKnownFunctionArgumentList(b, l + 1);
    exit_section_(b, l, m, SQL_FUNCTION_CALL, r, false, null);
    return r;
  }

  // <<parseReference SQL_FUNCTION_REFERENCE>> <<parseKnownFunctionArgumentList>>
  public static boolean database_function_call_strict_expression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "database_function_call_strict_expression")) return false;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = parseReference(b, l + 1, SQL_FUNCTION_REFERENCE);
    // Unlike the rule above, a missing argument list fails the whole rule.
    r = r && parseKnownFunctionArgumentList(b, l + 1);
    exit_section_(b, l, m, SQL_FUNCTION_CALL, r, false, null);
    return r;
  }

  // FROM joined_table (',' joined_table)* where_clause?
  static boolean from_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "from_clause")) return false;
    // The next token is checked before a section is opened, so a missing FROM returns false
    // without touching the builder.
    if (!nextTokenIs(b, SQL_FROM)) return false;
    boolean r, p;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, SQL_FROM);
    p = r;
    // A comma must be followed by a joined table; a failing one stops the loop, and the clause,
    // pinned by FROM, still returns true.
    r = r && joined_table(b, l + 1);
    while (r && consumeToken(b, SQL_COMMA)) r = joined_table(b, l + 1);
    // WHERE is reached only from here, so in this grammar a query without FROM never gets a where
    // clause.
    if (r) where_clause(b, l + 1);
    exit_section_(b, l, m, SQL_FROM_CLAUSE, r, p, null);
    return r || p;
  }

  // table_reference ((NATURAL? (LEFT | RIGHT | FULL)? OUTER? | INNER | CROSS) JOIN table_reference (ON <<parseSimpleExpression 0>>)?)*
  static boolean joined_table(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "joined_table")) return false;
    boolean r = table_reference(b, l + 1);
    while (r) {
      // The offset taken before the join keywords shows whether any were consumed: if some were,
      // e.g. LEFT OUTER, but JOIN does not follow, an error is reported; with none consumed the
      // loop ends quietly.
      int offset = b.getCurrentOffset();
      // INNER or CROSS rules out the NATURAL, LEFT, RIGHT, FULL and OUTER prefix; otherwise each
      // of those is optional, so a bare JOIN is accepted.
      if (!consumeToken(b, "INNER", false) && !consumeToken(b, "CROSS", false)) {
        consumeToken(b, "NATURAL", false);
        if (!consumeToken(b, "LEFT", false) && !consumeToken(b, "RIGHT", false)) consumeToken(b, "FULL", false);
        consumeToken(b, "OUTER", false);
      }
      if (!consumeToken(b, "JOIN", false)) {
        if (b.getCurrentOffset() > offset) b.error(ErrorState.get(b).getExpected(b));
        break;
      }
      // A table is required after JOIN; if it fails, the loop ends and the rule returns false. The
      // ON condition below is optional.
      r = table_reference(b, l + 1);
      if (r && consumeToken(b, "ON", false)) r = parseSimpleExpression(b, l + 1, 0);
    }
    return r;
  }

  // <<parseReference SQL_COLUMN_REFERENCE>> '.' &tail
  public static boolean opt_reference_with_tail(PsiBuilder b, int l, Parser tail) {
    if (!recursion_guard_(b, l, "opt_reference_with_tail")) return false;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = parseReference(b, l + 1, SQL_COLUMN_REFERENCE);
    r = r && consumeToken(b, SQL_DOT);
    // The tail is only looked ahead: opt_reference_with_tail_2 parses it and then rolls back, so
    // the tail's tokens are left for the caller.
    r = r && opt_reference_with_tail_2(b, l + 1, tail);
    exit_section_(b, l, m, null, r, false, null);
    return r;
  }

  // &tail
  private static boolean opt_reference_with_tail_2(PsiBuilder b, int l, Parser tail) {
    if (!recursion_guard_(b, l, "opt_reference_with_tail_2")) return false;
    PsiBuilder.Marker m = b.mark();
    boolean r = tail.parse(b, l + 1);
    // Rolling back discards everything the tail consumed and any markers it made; only the boolean
    // result is kept.
    m.rollbackTo();
    return r;
  }

  // SELECT select_clause_body INTO? FROM? (UNION ALL? query_expression {pin=1})?
  public static boolean query_expression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "query_expression")) return false;
    if (!nextTokenIs(b, SQL_SELECT)) return false;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = select_clause(b, l + 1);
    // INTO and FROM are optional, their results are ignored, and they are tried only after SELECT
    // has matched.
    if (r) select_into_clause(b, l + 1);
    if (r) from_clause(b, l + 1);
    if (r && nextTokenIs(b, SQL_UNION)) {
      consumeToken(b, SQL_UNION);
      consumeToken(b, SQL_ALL);
      // SELECT is recorded as the expected token, so a nested query that fails produces an error
      // naming it. The nested query becomes a child of this one, and SqlQueryExpression.getSqlType
      // counts it as another source, so no single table is resolved.
      addVariant(b, SQL_SELECT.toString());
      if (!query_expression(b, l + 1)) b.error(ErrorState.get(b).getExpected(b));
    }
    exit_section_(b, l, m, SQL_QUERY_EXPRESSION, r, false, null);
    return r;
  }

  // SELECT (DISTINCT | ALL)? select_item (',' select_item)*
  static boolean select_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_clause")) return false;
    boolean r, p;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, SQL_SELECT);
    p = r;
    // DISTINCT takes precedence; ALL is tried only when DISTINCT is absent.
    if (r && !consumeToken(b, SQL_DISTINCT)) consumeToken(b, SQL_ALL);
    r = r && select_item(b, l + 1);
    while (r && consumeToken(b, SQL_COMMA)) r = select_item(b, l + 1);
    exit_section_(b, l, m, SQL_SELECT_CLAUSE, r, p, null);
    return r || p;
  }

  // INTO <<parseReference SQL_TABLE_REFERENCE>> (',' <<parseReference SQL_TABLE_REFERENCE>>)*
  static boolean select_into_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_into_clause")) return false;
    if (!nextTokenIs(b, SQL_INTO)) return false;
    boolean r, p;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, SQL_INTO);
    p = r;
    r = r && parseReference(b, l + 1, SQL_TABLE_REFERENCE);
    while (r && consumeToken(b, SQL_COMMA)) r = parseReference(b, l + 1, SQL_TABLE_REFERENCE);
    exit_section_(b, l, m, SQL_SELECT_INTO_CLAUSE, r, p, null);
    return r || p;
  }

  // <<parseOptReferenceDotTail SQL_TABLE_REFERENCE '*'>> | <<parseSimpleExpression 0>> alias?
  static boolean select_item(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "select_item")) return false;
    // A qualified star such as t.* is tried first and returns without a section. Otherwise an
    // expression is parsed, wrapped in SQL_AS_EXPRESSION only when an alias was parsed.
    if (parseOptReferenceDotTail(b, l + 1, SQL_TABLE_REFERENCE, asterisk_parser_)) return true;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = parseSimpleExpression(b, l + 1, 0);
    boolean alias = r && alias(b, l + 1);
    // With no alias the null type adds no wrapping node, so the expression's own node sits
    // directly in the select clause, which getSqlType relies on.
    exit_section_(b, l, m, alias ? SQL_AS_EXPRESSION : null, r, false, null);
    return r;
  }

  // <<parseIdentifierInner>>
  public static boolean single_identifier(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "single_identifier")) return false;
    return parseIdentifierInner(b, l + 1);
  }

  // <<parseScript statement_with_separator>>, a stray closing bracket reported on the way
  public static boolean sql_script(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "sql_script")) return false;
    // When parseScript stops before the end, the token it stopped on, e.g. an unmatched ')', is
    // consumed into an error node and the loop resumes. Each pass consumes at least one token, so
    // the loop always ends, having read all input, and the rule returns true.
    while (!b.eof()) {
      parseScript(b, l + 1, statement_with_separator_parser_);
      if (b.eof()) break;
      PsiBuilder.Marker m = b.mark();
      String text = b.getTokenText();
      b.advanceLexer();
      m.error("unbalanced '" + text + "'");
    }
    return true;
  }

  // query_expression | <<consumeAllTokensUpTo statement_end>>
  static boolean statement(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "statement")) return false;
    boolean r;
    r = query_expression(b, l + 1);
    // Anything that is not a SELECT query is consumed as plain tokens up to the statement end, so
    // other statements get no inner structure here.
    if (!r) r = consumeAllTokensUpTo(b, l + 1, not_statement_end_parser_);
    return r;
  }

  // statement (<<parseStatementSeparator true>> | <<eof>>), what the statement left before its
  // separator kept as an error
  static boolean statement_with_separator(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "statement_with_separator")) return false;
    boolean r = statement(b, l + 1);
    // A statement is properly ended by a separator now, by the end of input, or when
    // statementSeparatorParsed reports one.
    if (parseStatementSeparator(b, l + 1, true) || b.eof() || statementSeparatorParsed(b, l + 1)) return r;
    PsiBuilder.Marker m = b.mark();
    // The expected-token message is taken before skipping, with the separator added as an option.
    // The leftover tokens up to the statement end then become one error node, and the separator
    // after them is consumed.
    addVariant(b, "<statement separator>");
    String message = ErrorState.get(b).getExpected(b);
    consumeAllTokensUpTo(b, l + 1, not_statement_end_parser_);
    m.error(message);
    parseStatementSeparator(b, l + 1, true);
    return r;
  }

  // <<parseReference SQL_TABLE_REFERENCE>> alias?
  static boolean table_reference(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "table_reference")) return false;
    boolean r;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = parseReference(b, l + 1, SQL_TABLE_REFERENCE);
    boolean alias = r && alias(b, l + 1);
    exit_section_(b, l, m, alias ? SQL_AS_EXPRESSION : null, r, false, null);
    return r;
  }

  // WHERE <<parseSimpleExpression 0>>
  static boolean where_clause(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "where_clause")) return false;
    if (!nextTokenIs(b, SQL_WHERE)) return false;
    boolean r, p;
    PsiBuilder.Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, SQL_WHERE);
    p = r;
    r = r && parseSimpleExpression(b, l + 1, 0);
    exit_section_(b, l, m, SQL_WHERE_CLAUSE, r, p, null);
    return r || p;
  }

  /**
   * The rules are wrapped as Parser objects so that helpers taking a Parser, such as parseScript
   * and consumeAllTokensUpTo, can call back into them.
   */
  static final Parser asterisk_parser_ = new Parser() {
    public boolean parse(PsiBuilder b, int l) {
      return consumeToken(b, SQL_ASTERISK);
    }
  };
  /**
   * Stays true while parenSemicolonFast does not match, so token skipping stops at the statement
   * end.
   */
  static final Parser not_statement_end_parser_ = new Parser() {
    public boolean parse(PsiBuilder b, int l) {
      return !parenSemicolonFast(b, l + 1);
    }
  };
  static final Parser statement_with_separator_parser_ = new Parser() {
    public boolean parse(PsiBuilder b, int l) {
      return statement_with_separator(b, l + 1);
    }
  };
}
