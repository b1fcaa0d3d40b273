/*
 * Tests SqlGeneratedParserUtil, the helpers the SQL parser calls, in two ways: whole files read
 * and printed with tree(), and single helper calls on a builder from builder(). builder() wraps a
 * PsiBuilderImpl over SqlLexer with adapt_builder_ and opens a root marker, which it keeps in the
 * static ourRoot. finish() consumes the rest of the input, closes that marker as SQL_FILE and
 * prints the tree. Because ourRoot is shared, each finish() must follow the builder() it belongs
 * to, with no other builder() in between.
 */
package com.intellij.sql.dialects;

import com.intellij.lang.*;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.*;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.psi.*;
import com.intellij.sql.psi.impl.SqlLexer;
import com.intellij.sql.psi.impl.parser.SqlParser;
import com.intellij.sql.script.SyntaxTraverser;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static com.intellij.sql.dialects.SqlGeneratedParserUtil.*;
import static com.intellij.sql.psi.SqlCompositeElementTypes.*;
import static org.junit.jupiter.api.Assertions.*;

class SqlGeneratedParserUtilTest {
  /**
   * Always fails; it is passed as the second parser of withCleared.
   */
  private static final GeneratedParserUtilBase.Parser FAIL = (b, l) -> false;

  static SqlFile read(SqlLanguageDialect dialect, String text) {
    return SqlPsiFacade.getInstance(new Project("test")).createSqlReader().getReadOnlyPsi(dialect, text);
  }

  /** The composite nodes as TYPE<error>(children) without "SQL_", with the leaves' text, no spaces. */
  static String tree(ASTNode node) {
    // Leaves print as their trimmed text, so whitespace prints as nothing and tokens run together,
    // as in selectCOLUMN_REFERENCE(a.x).
    if (!(node.getElementType() instanceof SqlCompositeElementType) && node.getElementType() != TokenType.ERROR_ELEMENT) {
      return node.getText().trim();
    }
    String error = node.getErrorDescription() == null ? "" : "<" + node.getErrorDescription() + ">";
    StringBuilder sb = new StringBuilder(node.getElementType().toString().replace("SQL_", "") + error + "(");
    for (ASTNode child : node.getChildren()) sb.append(tree(child));
    return sb + ")";
  }

  /**
   * A later builder() call replaces it, so finish() closes only the most recent builder's root.
   */
  private static PsiBuilder.Marker ourRoot;

  static PsiBuilder builder(SqlLanguageDialect dialect, String text) {
    PsiBuilderImpl builder = new PsiBuilderImpl(new SqlLexer(dialect), SqlTokens.WHITESPACES, SqlTokens.COMMENTS, text);
    PsiBuilder result = adapt_builder_(SQL_FILE, builder, new SqlParser(dialect), new TokenSet[0]);
    // Opened before any helper runs, so every node a helper builds ends up inside the root.
    ourRoot = result.mark();
    return result;
  }

  static String finish(PsiBuilder b) {
    while (!b.eof()) b.advanceLexer();
    ourRoot.done(SQL_FILE);
    return tree(b.getTreeBuilt());
  }

  @Test
  void readsQueryAndGenericStatementInEachDialect() {
    for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
      // Every dialect must give this same tree: the select parses fully, and the update after ;
      // stays an unparsed GENERIC_ELEMENT. A failure is reported with the dialect ID.
      SqlFile file = read(dialect, "select a.x, f(1, 'y') from s.t left join u where b = ? ; update t set a = 1");
      assertSame(dialect, file.getSqlLanguage());
      assertEquals("FILE(STATEMENT_BLOCK(QUERY_EXPRESSION(SELECT_CLAUSE(selectCOLUMN_REFERENCE(a.x),FUNCTION_CALL(FUNCTION_REFERENCE(f)"
                   + "ARGUMENT_LIST((NUMERIC_LITERAL(1),STRING_LITERAL('y')))))FROM_CLAUSE(fromTABLE_REFERENCE(s.t)leftjoinTABLE_REFERENCE(u)WHERE_CLAUSE(where"
                   + "BINARY_EXPRESSION(COLUMN_REFERENCE(b)OPERATOR_REFERENCE(=)PARAMETER_REFERENCE(?)))));GENERIC_ELEMENT(updatetseta=1)))",
                   tree(file.getNode()), dialect.getID());
      Object query = SyntaxTraverser.psiTraverser().withRoot(file).rawIterable().filter(SqlQueryExpression.class).first();
      assertEquals("select a.x, f(1, 'y') from s.t left join u where b = ?", ((PsiElement)query).getText());
      assertNotNull(SyntaxTraverser.psiTraverser().withRoot(read(dialect, "select a into b from t")).rawIterable()
                      .filter(SqlSelectIntoClause.class).first());
    }
  }

  @Test
  void reportsErrorsAndKeepsGoing() {
    // Four broken statements; the parser reports an error in each and goes on to the next.
    String tree = tree(read(SqlDialectsUtil.GENERIC, "select from t; select a b c; x ) ; select (1").getNode());
    assertTrue(tree.contains("SELECT_CLAUSE(selectERROR_ELEMENT<DISTINCT, ALL, *, <reference>, <expression> expected, got 'from'>())"));
    assertTrue(tree.contains("ERROR_ELEMENT<,, <statement separator> expected, got 'c'>(GENERIC_ELEMENT(c))"), tree);
    // A stray ) yields two errors: a missing separator and the unbalanced paren.
    assertTrue(tree.contains("GENERIC_ELEMENT(x)ERROR_ELEMENT<<statement separator> expected, got ')'>())ERROR_ELEMENT<unbalanced ')'>())"));
    assertTrue(tree.endsWith("(NUMERIC_LITERAL(1)ERROR_ELEMENT<')' expected, got end of file>())))))"), tree);
  }

  @Test
  void parseModes() {
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "x");
    // Modes are named flags: setOn turns m on, and clearIfOn clears it and reports whether it was
    // on, so the second call gives false. withOn sets m only for the inner parser.
    assertFalse(isOn(b, 0, "m"));
    setOn(b, 0, "m");
    assertTrue(isOn(b, 0, "m"));
    assertTrue(clearIfOn(b, 0, "m"));
    assertFalse(clearIfOn(b, 0, "m"));
    assertTrue(withOn(b, 0, "m", (bb, l) -> isOn(bb, l, "m") && setOn(bb, l, "m")));
    assertFalse(isOn(b, 0, "m"));
    setOn(b, 0, "m");
    // withCleared hides m from the inner parser and then restores it. clearOn of the inactive mode
    // other still returns true, but it leaves the error node seen below at offset 0.
    assertTrue(withCleared(b, 0, "m", (bb, l) -> !isOn(bb, l, "m") && clearOn(bb, l, "other"), FAIL));
    assertTrue(isOn(b, 0, "m"));
    assertTrue(clearOn(b, 0, "m"));
    assertFalse(isOn(b, 0, "m"));
    assertEquals("FILE(ERROR_ELEMENT<could not clear inactive mode 'other' at offset 0>()x)", finish(b));
    // On a fresh builder m is off, and the result is false even though the first parser is
    // TRUE_CONDITION.
    assertFalse(withCleared(builder(SqlDialectsUtil.GENERIC, ""), 0, "m", TRUE_CONDITION, FAIL));
  }

  @Test
  void createTokenSetWidensExpressionSets() {
    // A set built for BINARY_EXPRESSION also takes other expression types, such as column
    // references and string concatenations. A TABLE_REFERENCE set is not widened.
    TokenSet widened = create_token_set_(SQL_BINARY_EXPRESSION);
    assertTrue(widened.contains(SQL_COLUMN_REFERENCE));
    assertTrue(widened.contains(SQL_STRING_LITERAL_CONCATENATION));
    assertFalse(create_token_set_(SQL_TABLE_REFERENCE).contains(SQL_COLUMN_REFERENCE));
  }

  @Test
  void separatorsPerDialect() {
    String text = "select 1 \\g select 2";
    // MySQL treats \g as a separator, so after its three other children are discounted the block
    // holds two statements. PostgreSQL does not, so the same text gives an error.
    assertEquals(2, read(SqlDialectsUtil.MYSQL, text).getNode().getChildren()[0].getChildren().length - 3);
    assertTrue(tree(read(SqlDialectsUtil.POSTGRES, text).getNode()).contains("ERROR_ELEMENT"));
    PsiBuilder b = builder(SqlDialectsUtil.MYSQL, "\\g");
    assertTrue(commaParenSemicolonFast(b, 0));
    assertFalse(commaParenSemicolonStrict(b, 0));
    assertFalse(parenSemicolonFast(builder(SqlDialectsUtil.POSTGRES, "\\g"), 0));
  }

  @Test
  void wellKnownTokensAreVariantsOnlyInCompletion() {
    Set<String> names = SqlDialectsUtil.POSTGRES.getExceptionNames();
    PsiBuilder b = builder(SqlDialectsUtil.POSTGRES, "select");
    assertFalse(consumeExceptionName(b, 0));
    assertEquals("<exception name> expected, got 'select'", ErrorState.get(b).getExpected(b));
    // A non-null completionState turns on completion, where every name becomes a variant. Clearing
    // the variants first makes the count exact.
    ErrorState.get(b).completionState = new Object();
    ErrorState.get(b).variants.clear();
    assertFalse(consumeWellKnownTokens(b, names, "<exception name>"));
    assertEquals(names.size(), ErrorState.get(b).variants.size());
    assertTrue(consumeExceptionName(builder(SqlDialectsUtil.POSTGRES, "NO_DATA_FOUND"), 0));
    assertTrue(consumeSystemVar(builder(SqlDialectsUtil.MYSQL, "autocommit"), 0));
    assertFalse(consumeSystemVar(builder(SqlDialectsUtil.POSTGRES, "autocommit"), 0));
  }

  @Test
  void optReferenceDotTailRetypesTheReference() {
    assertTrue(tree(read(SqlDialectsUtil.GENERIC, "select *, s.t.*, s.x").getNode())
                 .contains("SELECT_CLAUSE(select*,TABLE_REFERENCE(s.t).*,COLUMN_REFERENCE(s.x))"));
  }

  @Test
  void clearVariantsUpToTheCallersFrame() {
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "x");
    ErrorState state = ErrorState.get(b);
    // Three nested sections at levels 0, 1 and 2 each add one variant. Clearing at level 2 removes
    // b and c, which were added after the level-1 frame opened, and keeps a.
    enter_section_(b, 0, _NONE_, null);
    addVariant(b, "a");
    enter_section_(b, 1, _NONE_, null);
    addVariant(b, "b");
    enter_section_(b, 2, _NONE_, null);
    addVariant(b, "c");
    clearVariants(b, 2);
    assertEquals("a", state.variants.get(0).text);
    assertEquals(1, state.variants.size());
    // With only the level-0 frame left, clearing at level 0 removes a too.
    state.frameStack.pollLast();
    state.frameStack.pollLast();
    clearVariants(b, 0);
    assertEquals(0, state.variants.size());
  }

  @Test
  void parseSimpleExpressionCodes() {
    // The code is the index into texts. Codes 0 to 7 expect the tree named in trees at the same
    // index and all input consumed. Code 8, on "1", is expected to fail and leave the input.
    String[] texts = {"a + 1", "@v", "-a", "(1, 2)", "1, b", "'s' 't'", "f(1)", "s.c", "1"};
    String[] trees = {"BINARY_EXPRESSION", "VARIABLE_REFERENCE", "EXPRESSION", "EXPRESSION_LIST", "EXPRESSION_LIST",
      "STRING_LITERAL_CONCATENATION", "FUNCTION_CALL", "COLUMN_REFERENCE"};
    for (int code = 0; code < texts.length; code++) {
      PsiBuilder b = builder(SqlDialectsUtil.MYSQL, texts[code]);
      boolean parsed = parseSimpleExpression(b, 0, code);
      assertEquals(code < trees.length, parsed, texts[code]);
      assertEquals(code < trees.length, b.eof(), texts[code]);
      if (parsed) assertTrue(finish(b).startsWith("FILE(" + trees[code] + "("), texts[code]);
    }
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "from");
    assertFalse(parseSimpleExpression(b, 0, 0));
    assertEquals("<expression> expected, got 'from'", ErrorState.get(b).getExpected(b));
  }
}
