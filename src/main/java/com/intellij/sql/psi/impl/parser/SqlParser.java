/*
 * Builds expression, literal, reference and argument-list nodes on a PsiBuilder, each method
 * returning false when its construct is absent so callers can try alternatives in order. Binary
 * expressions descend through LEVELS, one recursion per precedence level, down to unary prefixes
 * and then parentheses, literals, functions and dotted names. parse stores the adapted builder
 * before running the script grammar, and myContext keeps one flag across calls.
 */
package com.intellij.sql.psi.impl.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.SqlGeneratedParserUtil;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.dialects.common.SqlGeneratedParser;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.SqlTokens;
import com.intellij.sql.psi.impl.SqlKeywordTokenType;

/**
 * The SQL parser of a dialect: statements from the generated grammar, expressions from here.
 * The methods without a builder argument work on the builder of the parse in progress.
 */
public class SqlParser implements PsiParser, SqlTokens, SqlCompositeElementTypes {
  /** Binary operators by precedence, lowest first. */
  private static final TokenSet[] LEVELS = {
    TokenSet.create(SQL_OR), TokenSet.create(SQL_AND),
    TokenSet.create(SQL_EQ, SQL_NE, SQL_LT, SQL_LE, SQL_GT, SQL_GE, SQL_LIKE, SQL_IN, SQL_IS, SQL_NOT),
    TokenSet.create(SQL_PLUS, SQL_MINUS, SQL_CONCAT, SQL_CAST), TokenSet.create(SQL_ASTERISK, SQL_DIV, SQL_PERCENT)};
  /**
   * All operator tokens of all levels, used to tell whether an operator reference can start at the
   * current token.
   */
  private static final TokenSet OPERATORS = TokenSet.orSet(LEVELS);

  private final SqlLanguageDialect myLanguage;
  private final Context myContext = new Context();
  /**
   * Null until parse runs, so the builder-less methods fail if called before it.
   */
  private PsiBuilder myBuilder;

  public SqlParser(SqlLanguageDialect language) {
    myLanguage = language;
  }

  public SqlLanguageDialect getLanguage() {
    return myLanguage;
  }

  public Context getContext() {
    return myContext;
  }

  public ASTNode parse(IElementType root, PsiBuilder builder) {
    myBuilder = SqlGeneratedParserUtil.adapt_builder_(root, builder, this, new TokenSet[0]);
    PsiBuilder.Marker marker = myBuilder.mark();
    SqlGeneratedParser.sql_script(myBuilder, 0);
    marker.done(root);
    return myBuilder.getTreeBuilt();
  }

  private static void expected(PsiBuilder b, String what) {
    GeneratedParserUtilBase.addVariant(b, what);
    // Only reports an error at the current position; no token is taken, so parsing goes on with
    // whatever follows.
    b.error(GeneratedParserUtilBase.ErrorState.get(b).getExpected(b));
  }

  private static boolean consume(PsiBuilder b, IElementType type) {
    if (b.getTokenType() != type) return false;
    b.advanceLexer();
    return true;
  }

  private static boolean mark(PsiBuilder b, IElementType type) {
    PsiBuilder.Marker m = b.mark();
    // Takes exactly one token, whatever it is, so callers check its type first; returning true
    // lets it end an && chain.
    b.advanceLexer();
    m.done(type);
    return true;
  }

  public boolean parseValueExpression(PsiBuilder b, int l, boolean allowParameters) {
    return parseValueExpression(b, l, allowParameters, true);
  }

  /** An expression; without operators only a single term, with its unary prefixes. */
  public boolean parseValueExpression(PsiBuilder b, int l, boolean allowParameters, boolean allowOperators) {
    return allowOperators ? parseBinary(b, l, 0, allowParameters) : parseUnary(b, l, allowParameters);
  }

  /**
   * Operands come from the next level, so tighter operators bind first, and past the last level
   * the operand is a unary expression. For "a = b + c * d" the '=' level takes a and then the
   * whole "b + c * d" from the levels below.
   */
  private boolean parseBinary(PsiBuilder b, int l, int level, boolean allowParameters) {
    if (level == LEVELS.length) return parseUnary(b, l, allowParameters);
    PsiBuilder.Marker m = b.mark();
    if (!parseBinary(b, l, level + 1, allowParameters)) {
      m.drop();
      return false;
    }
    while (LEVELS[level].contains(b.getTokenType())) {
      parseReferenceExpressionOrVariable(b, SQL_OPERATOR_REFERENCE);
      if (!parseBinary(b, l, level + 1, allowParameters)) expected(b, "<expression>");
      // Closing the node and then preceding it makes chains left-associative: "a - b - c" becomes
      // ((a - b) - c). A missing right operand is reported, but the node is still closed.
      m.done(SQL_BINARY_EXPRESSION);
      m = m.precede();
    }
    // The marker opened by the last precede, or the unused first one when no operator followed, is
    // dropped.
    m.drop();
    return true;
  }

  private boolean parseUnary(PsiBuilder b, int l, boolean allowParameters) {
    IElementType type = b.getTokenType();
    // Prefixes NOT, - and + nest, so "- - 1" gives an expression inside an expression; anything
    // else is a parenthesized expression with lists allowed, or a literal, function or name.
    if (type != SQL_NOT && type != SQL_MINUS && type != SQL_PLUS) {
      return parseParenthesizedExpression(b, l, allowParameters, true) || parseLiteralReferenceOrFunction(b, l, allowParameters);
    }
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    if (!parseUnary(b, l, allowParameters)) expected(b, "<expression>");
    m.done(SQL_EXPRESSION);
    return true;
  }

  public boolean parseLValueExpression(PsiBuilder b, int l) {
    // Through the shared reference parser, a variable or parameter is accepted as well as a column
    // name.
    return parseReferenceExpressionOrVariable(b, SQL_COLUMN_REFERENCE);
  }

  /** '(' expression ')', '(' subquery ')', or with a list allowed '(' expression, ... ')'. */
  public boolean parseParenthesizedExpression(PsiBuilder b, int l, boolean allowParameters, boolean allowList) {
    if (b.getTokenType() != SQL_LEFT_PAREN) return false;
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    boolean list = false;
    // A leading SELECT makes this a subquery parsed by the generated grammar. On failure the
    // rollback puts the '(' back so another alternative can try it, as happens for "()".
    if (b.getTokenType() == SQL_SELECT ? !SqlGeneratedParser.query_expression(b, l + 1) : !parseValueExpression(b, l + 1, allowParameters)) {
      m.rollbackTo();
      return false;
    }
    // With lists allowed, "(1, 2)" becomes an expression list while "(1)" stays a parenthesized
    // expression; a missing ')' is reported, but the node is still closed.
    while (allowList && consume(b, SQL_COMMA)) {
      list = true;
      if (!parseValueExpression(b, l + 1, allowParameters)) expected(b, "<expression>");
    }
    if (!consume(b, SQL_RIGHT_PAREN)) expected(b, "')'");
    m.done(list ? SQL_EXPRESSION_LIST : SQL_PARENTHESIZED_EXPRESSION);
    return true;
  }

  public boolean parseSimpleExpressionList(PsiBuilder b, int l, boolean allowParameters) {
    PsiBuilder.Marker m = b.mark();
    if (!parseValueExpression(b, l + 1, allowParameters)) {
      m.drop();
      return false;
    }
    while (consume(b, SQL_COMMA)) {
      if (!parseValueExpression(b, l + 1, allowParameters)) expected(b, "<expression>");
    }
    // Wrapped as a list even for one item, unlike the parenthesized form.
    m.done(SQL_EXPRESSION_LIST);
    return true;
  }

  /** A string, number, NULL, TRUE or FALSE; with parameters allowed, also a parameter. */
  public boolean parseLiteral(PsiBuilder b, int l, boolean allowParameters) {
    IElementType type = b.getTokenType();
    if (type == SQL_NULL || type == SQL_TRUE || type == SQL_FALSE) return mark(b, SQL_SPECIAL_LITERAL);
    if (type == SQL_INTEGER_TOKEN || type == SQL_FLOAT_TOKEN) return mark(b, SQL_NUMERIC_LITERAL);
    return parseStringLiteralOrParameter(b, l, allowParameters);
  }

  public boolean parseStringLiteralOrParameter(PsiBuilder b, int l, boolean allowParameters) {
    // With parameters off, variables are refused too, since both go through the same call.
    if (b.getTokenType() != SQL_STRING_TOKEN) return allowParameters && parseParameterOrVariableReference(b, true);
    PsiBuilder.Marker m = b.mark();
    mark(b, SQL_STRING_LITERAL);
    // A lone string stays a plain literal and the outer marker is dropped; "'a' 'b'" becomes one
    // concatenation over two string literals.
    if (b.getTokenType() != SQL_STRING_TOKEN) {
      m.drop();
      return true;
    }
    // adjacent strings are one string
    while (b.getTokenType() == SQL_STRING_TOKEN) mark(b, SQL_STRING_LITERAL);
    m.done(SQL_STRING_LITERAL_CONCATENATION);
    return true;
  }

  public boolean parseNumberLiteralOrParameter(PsiBuilder b, int l, boolean allowFloat) {
    IElementType type = b.getTokenType();
    // The flag here concerns floats, not parameters: a parameter or variable is always accepted,
    // while a float token with floats off fails.
    if (type == SQL_INTEGER_TOKEN || allowFloat && type == SQL_FLOAT_TOKEN) return mark(b, SQL_NUMERIC_LITERAL);
    return parseParameterOrVariableReference(b, true);
  }

  public boolean parseParensFunctionsAndLiterals(PsiBuilder b, int l, boolean allowParameters) {
    return parseParenthesizedExpression(b, l, allowParameters, false) ||
           SqlGeneratedParserUtil.parseDatabaseFunction(b, l + 1, false) ||
           parseLiteral(b, l, allowParameters);
  }

  public boolean parseLiteralReferenceOrFunction(PsiBuilder b, int l, boolean allowParameters) {
    // The first alternative that succeeds wins, so a literal keyword such as NULL is never read as
    // a column reference here.
    return parseLiteral(b, l, allowParameters) ||
           SqlGeneratedParserUtil.parseDatabaseFunction(b, l + 1, false) ||
           parseReferenceExpressionOrVariable(b, SQL_COLUMN_REFERENCE);
  }

  /** '?' and ':name' as parameters, when allowed; '@name' as a variable. */
  public boolean parseParameterOrVariableReference(PsiBuilder b, boolean allowParameters) {
    if (b.getTokenType() == SQL_VARIABLE) return mark(b, SQL_VARIABLE_REFERENCE);
    return allowParameters && b.getTokenType() == SQL_PARAMETER && mark(b, SQL_PARAMETER_REFERENCE);
  }

  /** An operator (NOT IN, NOT LIKE, IS NOT as one) for the operator type, else a variable or parameter, else a dotted name. */
  public boolean parseReferenceExpressionOrVariable(PsiBuilder b, SqlReferenceElementType type) {
    PsiBuilder.Marker m = b.mark();
    if (type == SQL_OPERATOR_REFERENCE) {
      IElementType first = b.getTokenType();
      if (!OPERATORS.contains(first)) {
        m.drop();
        return false;
      }
      b.advanceLexer();
      // NOT joins a following IN or LIKE, and IS joins a following NOT, so "x IS NOT NULL" has the
      // operator "IS NOT" and the operand NULL; a NOT alone stays one token.
      if (first == SQL_NOT && !consume(b, SQL_IN)) consume(b, SQL_LIKE);
      if (first == SQL_IS) consume(b, SQL_NOT);
    }
    else if (parseParameterOrVariableReference(b, true)) {
      // The variable or parameter already has its own element, so this marker is dropped rather
      // than wrapping it.
      m.drop();
      return true;
    }
    // before '(' a reserved word may name a function: LEFT(...)
    else if (!isIdentifier(b.getTokenType(), true, true, type == SQL_FUNCTION_REFERENCE && b.lookAhead(1) == SQL_LEFT_PAREN)) {
      m.drop();
      return false;
    }
    else {
      b.advanceLexer();
      // Parts after a dot may be any keyword, reserved or not, and a dot not followed by a name
      // part is left for the caller. "s.t.c" becomes one reference with its name tokens and dots
      // as direct children, which is how SqlReferenceExpression.getNamePart reads them.
      while (b.getTokenType() == SQL_DOT && isIdentifier(b.lookAhead(1), true, true, true)) {
        b.advanceLexer();
        b.advanceLexer();
      }
    }
    m.done(type);
    return true;
  }

  private boolean isIdentifier(IElementType type, boolean allowKeywords, boolean allowDelimited, boolean allowReserved) {
    // Plain identifiers always pass; quoted ones and keywords only when their flags allow, and a
    // keyword the dialect reserves also needs allowReserved.
    return type == SQL_IDENT || allowDelimited && type == SQL_IDENT_DELIMITED ||
           allowKeywords && type instanceof SqlKeywordTokenType && (allowReserved || !myLanguage.isReservedKeyword(type));
  }

  /** An identifier token as an identifier element. */
  public boolean parseIdentifierInner(boolean allowKeywords, boolean allowDelimited, boolean allowReserved) {
    if (!isIdentifier(myBuilder.getTokenType(), allowKeywords, allowDelimited, allowReserved)) return false;
    return mark(myBuilder, SQL_IDENTIFIER);
  }

  /** An identifier token, taken without an element of its own. */
  public boolean consumeIdentifier() {
    // Reserved keywords are refused; once the check passes, the consume always succeeds, as it
    // asks for the current token type.
    return isIdentifier(myBuilder.getTokenType(), true, true, false) && consume(myBuilder, myBuilder.getTokenType());
  }

  /** With mark, the context remembers whether a separator was there. */
  public boolean parseStatementSeparatorAndMark(boolean mark) {
    boolean separator = myLanguage.getStatementSeparators().contains(myBuilder.getTokenType());
    if (separator) myBuilder.advanceLexer();
    // Without mark the context is left as it was; with it the flag is overwritten, so it reflects
    // only the latest marked call.
    if (mark) myContext.myStatementSeparatorParsed = separator;
    return separator;
  }

  /** '(' [* | expression, ...] ')' after a function name. */
  public boolean parseKnownFunctionArgumentList(PsiBuilder b, int l) {
    if (b.getTokenType() != SQL_LEFT_PAREN) return false;
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    // A lone '*' is the whole argument list and "()" is an empty one; after '*' any further
    // argument makes the ')' check report an error.
    if (!consume(b, SQL_ASTERISK) && b.getTokenType() != SQL_RIGHT_PAREN) {
      do {
        if (!parseValueExpression(b, l + 1, true)) {
          expected(b, "<expression>");
          break;
        }
      }
      while (consume(b, SQL_COMMA));
    }
    if (!consume(b, SQL_RIGHT_PAREN)) expected(b, "')'");
    // Once '(' is seen, the method always closes an argument list and returns true, errors and
    // all.
    m.done(SQL_ARGUMENT_LIST);
    return true;
  }

  /** No count of arguments is kept. */
  public void functionArgumentParsed(PsiBuilder b, int l) {
  }

  public static class Context {
    /**
     * False until a marked parseStatementSeparatorAndMark call sets it.
     */
    private boolean myStatementSeparatorParsed;

    public boolean isStatementSeparatorParsed() {
      return myStatementSeparatorParsed;
    }
  }
}
