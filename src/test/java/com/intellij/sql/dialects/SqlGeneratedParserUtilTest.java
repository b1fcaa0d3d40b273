package com.intellij.sql.dialects;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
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
  private static final GeneratedParserUtilBase.Parser FAIL = (b, l) -> false;

  static SqlFile read(SqlLanguageDialect dialect, String text) {
    return SqlPsiFacade.getInstance(new Project("test")).createSqlReader().getReadOnlyPsi(dialect, text);
  }

  /** The composite nodes of the tree, as TYPE(children) with the leaves' text. */
  static String tree(ASTNode node) {
    if (!(node.getElementType() instanceof SqlCompositeElementType) && node.getElementType() != TokenType.ERROR_ELEMENT) {
      return node.getElementType() == TokenType.WHITE_SPACE ? "" : node.getText();
    }
    StringBuilder sb = new StringBuilder(node.getElementType() + "(");
    for (ASTNode child : node.getChildren()) sb.append(tree(child)).append(" ");
    return sb.toString().trim() + ")";
  }

  private static PsiBuilder.Marker ourRoot;

  static PsiBuilder builder(SqlLanguageDialect dialect, String text) {
    PsiBuilderImpl builder = new PsiBuilderImpl(new SqlLexer(dialect), SqlTokens.WHITESPACES, SqlTokens.COMMENTS, text);
    PsiBuilder result = adapt_builder_(SQL_FILE, builder, new SqlParser(dialect), new TokenSet[0]);
    ourRoot = result.mark();
    return result;
  }

  static String finish(PsiBuilder b) {
    while (!b.eof()) b.advanceLexer();
    ourRoot.done(SQL_FILE);
    return tree(b.getTreeBuilt()).replace(" ", "");
  }

  @Test
  void readsQueryAndGenericStatementInEachDialect() {
    for (SqlLanguageDialect dialect : SqlDialectsUtil.getSqlDialects()) {
      SqlFile file = read(dialect, "select a.x, f(1, 'y') from s.t where b = ? ; update t set a = 1");
      assertSame(dialect, file.getSqlLanguage());
      assertEquals(("SQL_FILE(SQL_STATEMENT_BLOCK(SQL_QUERY_EXPRESSION(SQL_SELECT_CLAUSE(select SQL_COLUMN_REFERENCE(a.x),"
                   + "SQL_FUNCTION_CALL(SQL_FUNCTION_REFERENCE(f) SQL_ARGUMENT_LIST((SQL_NUMERIC_LITERAL(1),SQL_STRING_LITERAL('y') ))))"
                   + " SQL_FROM_CLAUSE(from SQL_TABLE_REFERENCE(s.t) SQL_WHERE_CLAUSE(where SQL_BINARY_EXPRESSION(SQL_COLUMN_REFERENCE(b)"
                   + " SQL_OPERATOR_REFERENCE(=) SQL_PARAMETER_REFERENCE(?) )))) ;SQL_GENERIC_ELEMENT(updatetseta=1)))")
                     .replace(" ", ""), tree(file.getNode()).replace(" ", ""), dialect.getID());
      Object query = SyntaxTraverser.psiTraverser().withRoot(file).rawIterable().filter(SqlQueryExpression.class).first();
      assertEquals("select a.x, f(1, 'y') from s.t where b = ?", ((PsiElement)query).getText());
      assertNotNull(SyntaxTraverser.psiTraverser().withRoot(read(dialect, "select a into b from t")).rawIterable()
                      .filter(SqlSelectIntoClause.class).first());
    }
  }

  @Test
  void reportsErrorsAndKeepsGoing() {
    String tree = tree(read(SqlDialectsUtil.GENERIC, "select from t; select a b c; x ) ; select (1").getNode()).replace(" ", "");
    assertTrue(tree.contains("SQL_SELECT_CLAUSE(selectERROR_ELEMENT())"), tree);
    assertTrue(tree.contains("ERROR_ELEMENT(SQL_GENERIC_ELEMENT(c))"), tree);
    assertTrue(tree.contains("SQL_GENERIC_ELEMENT(x)ERROR_ELEMENT())ERROR_ELEMENT())SQL_STATEMENT_BLOCK(;"), tree);
    assertTrue(tree.endsWith("SQL_PARENTHESIZED_EXPRESSION((SQL_NUMERIC_LITERAL(1)ERROR_ELEMENT())))))"), tree);
  }

  @Test
  void parseModes() {
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "x");
    assertFalse(isOn(b, 0, "m"));
    setOn(b, 0, "m");
    assertTrue(isOn(b, 0, "m"));
    assertTrue(clearIfOn(b, 0, "m"));
    assertFalse(clearIfOn(b, 0, "m"));
    assertTrue(withOn(b, 0, "m", (bb, l) -> isOn(bb, l, "m") && setOn(bb, l, "m")));
    assertFalse(isOn(b, 0, "m"));
    setOn(b, 0, "m");
    assertTrue(withCleared(b, 0, "m", (bb, l) -> !isOn(bb, l, "m") && clearOn(bb, l, "other"), FAIL));
    assertTrue(isOn(b, 0, "m"));
    assertTrue(clearOn(b, 0, "m"));
    assertFalse(isOn(b, 0, "m"));
    assertEquals("SQL_FILE(ERROR_ELEMENT()x)", finish(b));
    assertFalse(withCleared(builder(SqlDialectsUtil.GENERIC, ""), 0, "m", TRUE_CONDITION, FAIL));
  }

  @Test
  void createTokenSetWidensExpressionSets() {
    TokenSet widened = create_token_set_(SQL_BINARY_EXPRESSION);
    assertTrue(widened.contains(SQL_COLUMN_REFERENCE));
    assertTrue(widened.contains(SQL_STRING_LITERAL_CONCATENATION));
    assertFalse(create_token_set_(SQL_TABLE_REFERENCE).contains(SQL_COLUMN_REFERENCE));
  }

  @Test
  void separatorsPerDialect() {
    String text = "select 1 \\g select 2";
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
    ErrorState.get(b).completionState = new CompletionState(0);
    ErrorState.get(b).variants.clear();
    assertFalse(consumeWellKnownTokens(b, names, "<exception name>"));
    assertEquals(names.size(), ErrorState.get(b).variants.size());
    assertTrue(consumeExceptionName(builder(SqlDialectsUtil.POSTGRES, "NO_DATA_FOUND"), 0));
    assertTrue(consumeSystemVar(builder(SqlDialectsUtil.MYSQL, "autocommit"), 0));
    assertFalse(consumeSystemVar(builder(SqlDialectsUtil.POSTGRES, "autocommit"), 0));
  }

  @Test
  void optReferenceDotTailRetypesTheReference() {
    assertEquals("SQL_SELECT_CLAUSE(select*,SQL_TABLE_REFERENCE(s.t).*,SQL_COLUMN_REFERENCE(s.x))",
                 tree(read(SqlDialectsUtil.GENERIC, "select *, s.t.*, s.x").getNode().getChildren()[0].getChildren()[0]
                        .getChildren()[0]).replace(" ", ""));
  }

  @Test
  void clearVariantsUpToTheCallersFrame() {
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "x");
    ErrorState state = ErrorState.get(b);
    enter_section_(b, 0, _NONE_, null);
    addVariant(b, "a");
    enter_section_(b, 1, _NONE_, null);
    addVariant(b, "b");
    enter_section_(b, 2, _NONE_, null);
    addVariant(b, "c");
    clearVariants(b, 2);
    assertEquals("a", state.variants.get(0).text);
    assertEquals(1, state.variants.size());
    state.frameStack.pollLast();
    state.frameStack.pollLast();
    clearVariants(b, 0);
    assertEquals(0, state.variants.size());
  }

  @Test
  void parseSimpleExpressionCodes() {
    String[] texts = {"a + 1", "@v", "-a", "(1, 2)", "1, b", "'s' 't'", "f(1)", "s.c", "1"};
    String[] trees = {"SQL_BINARY_EXPRESSION", "SQL_VARIABLE_REFERENCE", "SQL_EXPRESSION", "SQL_EXPRESSION_LIST",
      "SQL_EXPRESSION_LIST", "SQL_STRING_LITERAL_CONCATENATION", "SQL_FUNCTION_CALL", "SQL_COLUMN_REFERENCE"};
    for (int code = 0; code < texts.length; code++) {
      PsiBuilder b = builder(SqlDialectsUtil.MYSQL, texts[code]);
      boolean parsed = parseSimpleExpression(b, 0, code);
      assertEquals(code < trees.length, parsed, texts[code]);
      assertEquals(code < trees.length, b.eof(), texts[code]);
      if (parsed) assertTrue(finish(b).startsWith("SQL_FILE(" + trees[code] + "("), texts[code]);
    }
    PsiBuilder b = builder(SqlDialectsUtil.GENERIC, "from");
    assertFalse(parseSimpleExpression(b, 0, 0));
    assertEquals("<expression> expected, got 'from'", ErrorState.get(b).getExpected(b));
  }
}
