/*
 * Static helpers that a generated SQL parser calls through a PsiBuilder, adding SQL-specific
 * setup, predicates and delegating rules to the base utility. adapt_builder_ prepares the
 * builder's ErrorState, and getParser recovers the SqlParser so most helpers can delegate to it
 * and to its language dialect. Named parsing modes are stored per builder as stacks of bits under
 * MODES_KEY, shared by setOn, isOn, clearOn, clearIfOn, withOn and withCleared. Many helpers
 * record a variant label with addVariant before delegating, so error reports and completion can
 * name the expected kind of element.
 */
package com.intellij.sql.dialects;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.util.Key;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.dialects.common.SqlGeneratedParser;
import com.intellij.sql.psi.SqlCompositeElementType;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.SqlTokens;
import com.intellij.sql.psi.impl.SqlKeywordTokenType;
import com.intellij.sql.psi.impl.SqlTokenType;
import com.intellij.sql.psi.impl.parser.SqlParser;
import com.intellij.sql.psi.impl.support.SqlPairedBraceMatcher;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;

import gnu.trove.TObjectLongHashMap;

import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SqlGeneratedParserUtil extends GeneratedParserUtilBase {
  /**
   * Merges the caller's extends sets with SqlGeneratedParser.EXTENDS_SETS_ before adapting, then
   * sets brace pairs and alt mode on the returned builder's ErrorState; the helpers below that use
   * ErrorState or getParser expect a builder produced here.
   */
  public static PsiBuilder adapt_builder_(final IElementType root, final PsiBuilder builder, final PsiParser parser, final TokenSet[] sets) {
    final PsiBuilder result = GeneratedParserUtilBase.adapt_builder_(root, builder, parser, ArrayUtil.mergeArrays(sets, SqlGeneratedParser.EXTENDS_SETS_));
    ErrorState.get(result).braces = SqlPairedBraceMatcher.PAIRS;
    ErrorState.get(result).altMode = true;
    return result;
  }

  /**
   * The cast only works when the builder is the base Builder wrapper and its parser is a
   * SqlParser; any other builder fails with a ClassCastException.
   */
  protected static SqlParser getParser(@NotNull PsiBuilder builder) {
    return (SqlParser)((Builder)builder).parser;
  }

  /**
   * A set holding SQL_EXPRESSION or SQL_BINARY_EXPRESSION is widened with the expression,
   * reference and literal element types, so those also count as members; any other set is returned
   * exactly as created.
   */
  public static TokenSet create_token_set_(IElementType... tokenTypes) {
    TokenSet set = TokenSet.create(tokenTypes);
    if (set.contains(SqlCompositeElementTypes.SQL_EXPRESSION) || set.contains(SqlCompositeElementTypes.SQL_BINARY_EXPRESSION)) {
      set = TokenSet.orSet(
        set, TokenSet.create(
          SqlCompositeElementTypes.SQL_EXPRESSION,
          SqlCompositeElementTypes.SQL_VARIABLE_REFERENCE,
          SqlCompositeElementTypes.SQL_PARAMETER_REFERENCE,
          SqlCompositeElementTypes.SQL_COLUMN_REFERENCE,
          SqlCompositeElementTypes.SQL_STRING_LITERAL,
          SqlCompositeElementTypes.SQL_STRING_LITERAL_CONCATENATION,
          SqlCompositeElementTypes.SQL_SPECIAL_LITERAL
        )
      );
    }
    return set;
  }

  /**
   * Maps a mode name to a long used as a bit stack: the lowest bit is the current on/off state and
   * higher bits hold the states to restore.
   */
  private static final Key<TObjectLongHashMap<String>> MODES_KEY = Key.create("MODES_KEY");

  /**
   * Creates the map on first use and keeps it on the builder, so all mode helpers for one parse
   * share it.
   */
  private static TObjectLongHashMap<String> getParsingModes(final PsiBuilder builder) {
    TObjectLongHashMap<String> flags = builder.getUserDataUnprotected(MODES_KEY);
    if (flags == null) builder.putUserDataUnprotected(MODES_KEY, flags = new TObjectLongHashMap<String>());
    return flags;
  }

  public static boolean setOn(PsiBuilder builder, int level, final String mode) {
    final TObjectLongHashMap<String> map = getParsingModes(builder);
    // Pushes an on bit, e.g. a stored 0b10 becomes 0b101; an absent mode reads as 0 and becomes 1.
    // More than 64 nested pushes shift the oldest bits out.
    map.put(mode, (map.get(mode) << 1) | 1);
    return true;
  }

  public static boolean isOn(PsiBuilder builder, int level, final String mode) {
    final TObjectLongHashMap<String> map = getParsingModes(builder);
    return (map.get(mode) & 1) != 0;
  }

  public static boolean clearOn(PsiBuilder builder, int level, final String mode) {
    final TObjectLongHashMap<String> map = getParsingModes(builder);
    final long prev = map.get(mode);
    // Pops only when the mode is on, e.g. 0b101 becomes 0b10, restoring the state before the
    // matching setOn; otherwise it records an error at the current offset but still returns true
    // so parsing continues.
    if ((prev & 1) == 1) {
      map.put(mode, prev >> 1);
    }
    else {
      builder.error("could not clear inactive mode '" + mode + "' at offset " + builder.getCurrentOffset());
    }

    return true;
  }

  /**
   * Unlike clearOn, reports no error: it returns whether the mode was on and pops its bit only in
   * that case.
   */
  public static boolean clearIfOn(PsiBuilder builder, int level, final String mode) {
    final TObjectLongHashMap<String> map = getParsingModes(builder);
    final boolean result = (map.get(mode) & 1) != 0;
    if (result) {
      map.put(mode, map.get(mode) >> 1);
    }
    return result;
  }

  /**
   * Runs part with the mode on; when the mode is already on nothing is pushed and part simply
   * runs.
   */
  public static boolean withOn(PsiBuilder builder, int level, final String mode, final Parser part) {
    return withImpl(builder, level, mode, true, part, part);
  }

  /**
   * When the mode is on, it is turned off and partWhenOn runs; when it is already off, partWhenOff
   * runs unchanged.
   */
  public static boolean withCleared(PsiBuilder builder, int level, final String mode, final Parser partWhenOn, final Parser partWhenOff) {
    return withImpl(builder, level, mode, false, partWhenOn, partWhenOff);
  }

  private static boolean withImpl(PsiBuilder builder, int level, final String mode, final boolean onOff, final Parser partWhenOn,
                                  final Parser partWhenOff) {
    final TObjectLongHashMap<String> map = getParsingModes(builder);
    final long prev = map.get(mode);
    // change is true when the current bit differs from onOff, e.g. withOn with a stored 0b10
    // pushes a 1 so part sees 0b101, and the value goes back to 0b10 afterwards.
    final boolean change = ((prev & 1) == 0) == onOff;
    if (change) {
      map.put(mode, (prev << 1) | (onOff ? 1 : 0));
    }
    boolean result = (change ? partWhenOn : partWhenOff).parse(builder, level);
    if (change) {
      // Restores the saved value instead of popping one bit, which also discards any bits that the
      // nested parser left pushed.
      map.put(mode, prev);
    }
    return result;
  }

  /**
   * Only inspects the current token and never consumes it; the Fast variants below ask the dialect
   * for its statement separators instead of checking for a literal semicolon.
   */
  public static boolean commaParenSemicolonStrict(PsiBuilder builder, int level) {
    final IElementType tokenType = builder.getTokenType();
    return tokenType == SqlTokens.SQL_COMMA || tokenType == SqlTokens.SQL_RIGHT_PAREN || tokenType == SqlTokens.SQL_SEMICOLON;
  }

  public static boolean commaParenSemicolonFast(PsiBuilder builder, int level) {
    final IElementType tokenType = builder.getTokenType();
    return tokenType == SqlTokens.SQL_COMMA || tokenType == SqlTokens.SQL_RIGHT_PAREN || getParser(builder).getLanguage().getStatementSeparators().contains(tokenType);
  }

  public static boolean parenSemicolonFast(PsiBuilder builder, int level) {
    final IElementType tokenType = builder.getTokenType();
    return tokenType == SqlTokens.SQL_RIGHT_PAREN || getParser(builder).getLanguage().getStatementSeparators().contains(tokenType);
  }

  /**
   * Takes the second frame from the tail of the frame deque when there are at least two, otherwise
   * the only frame, and clears variants back to that frame's recorded variant count; an empty
   * stack leaves variants untouched.
   */
  public static boolean clearVariants(PsiBuilder builder, int level) {
    ErrorState state = ErrorState.get(builder);
    Iterator<Frame> it = state.frameStack.descendingIterator();
    Frame frame = it.hasNext() ? it.next() : null;
    frame = it.hasNext()? it.next() : frame;
    if (frame != null) {
      state.clearVariants(true, frame.variantCount);
    }
    return true;
  }

  /**
   * True only for keyword tokens that the current dialect treats as reserved; the PL variant below
   * asks the dialect's procedural-language reserved set.
   */
  public static boolean reservedKeywordCondition(PsiBuilder builder, int level) {
    final IElementType tokenType = builder.getTokenType();
    return tokenType instanceof SqlKeywordTokenType && getParser(builder).getLanguage().isReservedKeyword(tokenType);
  }

  public static boolean reservedKeywordConditionPL(PsiBuilder builder, int level) {
    final IElementType tokenType = builder.getTokenType();
    return tokenType instanceof SqlKeywordTokenType && getParser(builder).getLanguage().isReservedKeywordPL(tokenType);
  }

  public static boolean consumeTokenIgnoreCase(PsiBuilder builder, int level, final String text) {
    return consumeToken(builder, text, false);
  }

  /**
   * Wraps tokens up to where cut matches in an SQL_GENERIC_ELEMENT tree, advancing one token at a
   * time with paren checking, and reports success even if nothing was consumed.
   */
  public static boolean consumeAllTokensUpTo(PsiBuilder builder, int level, final Parser cut) {
    parseAsTree(builder, level, SqlCompositeElementTypes.SQL_GENERIC_ELEMENT, true, TOKEN_ADVANCER, cut);
    return true;
  }

  public static boolean parseAsTree(PsiBuilder builder, int level, SqlCompositeElementType element, boolean checkParens, Parser advancer, Parser parser) {
    return GeneratedParserUtilBase.parseAsTree(ErrorState.get(builder), builder, level, element, checkParens, advancer, parser);
  }

  /**
   * Here parser serves as the advancer and TRUE_CONDITION as the stop parser, building an
   * SQL_STATEMENT_BLOCK without paren checking; parseScript below turns paren checking on and
   * always returns true.
   */
  public static boolean parseAsTree(PsiBuilder builder, int level, Parser parser) {
    return GeneratedParserUtilBase.parseAsTree(ErrorState.get(builder), builder, level, SqlCompositeElementTypes.SQL_STATEMENT_BLOCK, false, parser, TRUE_CONDITION);
  }

  public static boolean parseScript(PsiBuilder builder, int level, final Parser parser) {
    parseAsTree(builder, level, SqlCompositeElementTypes.SQL_STATEMENT_BLOCK, true, parser, TRUE_CONDITION);
    return true;
  }

  /**
   * Operator references are labelled "<operator>" for completion and errors; every other reference
   * type gets "<reference>".
   */
  public static boolean parseReference(PsiBuilder builder, int level, SqlReferenceElementType type) {
    addVariant(builder, type == SqlCompositeElementTypes.SQL_OPERATOR_REFERENCE ? "<operator>" : "<reference>");
    return getParser(builder).parseReferenceExpressionOrVariable(builder, type);
  }

  public static boolean parseIdentifierInner(PsiBuilder builder, int level) {
    addVariant(builder, "<identifier>");
    return getParser(builder).parseIdentifierInner(true, true, false);
  }

  public static boolean parseIdentifier(PsiBuilder builder, int level) {
    return SqlGeneratedParser.single_identifier(builder, level);
  }

  public static boolean consumeIdentifier(PsiBuilder builder, int level) {
    addVariant(builder, "<identifier>");
    return getParser(builder).consumeIdentifier();
  }

  /**
   * type selects the SqlParser entry point, e.g. parseLiteral passes 5 and parseTerm passes 6; any
   * value outside 0 to 7 leaves result false, so the section is exited as failed.
   */
  public static boolean parseSimpleExpression(PsiBuilder builder, int level, int type) {
    // The enter/exit pair frames the delegated call as an "<expression>" section, so a failure is
    // reported against that label.
    final PsiBuilder.Marker m = enter_section_(builder, level, 0, "<expression>");
    addVariant(builder, "<expression>");
    final SqlParser parser = getParser(builder);
    boolean result = false;
    switch (type) {
      case 0:
        result = parser.parseValueExpression(builder, level, true);
        break;
      case 1:
        result = parser.parseLValueExpression(builder, level);
        break;
      case 2:
        result = parser.parseValueExpression(builder, level, true, false);
        break;
      case 3:
        result = parser.parseParenthesizedExpression(builder, level, true, true);
        break;
      case 4:
        result = parser.parseSimpleExpressionList(builder, level, true);
        break;
      case 5:
        result = parser.parseLiteral(builder, level, true);
        break;
      case 6:
        result = parser.parseParensFunctionsAndLiterals(builder, level, true);
        break;
      case 7:
        result = parser.parseLiteralReferenceOrFunction(builder, level, true);
        break;
    }
    exit_section_(builder, level, m, null, result, false, null);
    return result;
  }

  public static boolean parseLiteral(PsiBuilder builder, int level) {
    return parseSimpleExpression(builder, level, 5);
  }

  public static boolean parseTerm(PsiBuilder builder, int level) {
    return parseSimpleExpression(builder, level, 6);
  }

  public static boolean parseString(PsiBuilder builder, int level) {
    addVariant(builder, "<string>");
    return getParser(builder).parseStringLiteralOrParameter(builder, level, true);
  }

  public static boolean parseNumber(PsiBuilder builder, int level) {
    addVariant(builder, "<number>");
    return getParser(builder).parseNumberLiteralOrParameter(builder, level, false);
  }

  public static boolean parseFloat(PsiBuilder builder, int level) {
    addVariant(builder, "<number>");
    return getParser(builder).parseNumberLiteralOrParameter(builder, level, true);
  }

  /**
   * allowNoParens selects the generated rule that accepts a call without parentheses; otherwise
   * the strict rule is used.
   */
  public static boolean parseDatabaseFunction(PsiBuilder builder, int level, boolean allowNoParens) {
    addVariant(builder, "<function call>");
    if (allowNoParens) return SqlGeneratedParser.database_function_call_expression(builder, level);
    else return SqlGeneratedParser.database_function_call_strict_expression(builder, level);
  }

  /**
   * Compares the parser's language with dialect by identity, so only that exact dialect object
   * runs ifMatch.
   */
  public static boolean parseIfDialect(PsiBuilder builder, int level, SqlLanguageDialect dialect, final Parser ifMatch, final Parser ifNot) {
    return getParser(builder).getLanguage() == dialect ? ifMatch.parse(builder, level) : ifNot.parse(builder, level);
  }

  public static boolean parseStatementSeparator(PsiBuilder builder, int level, boolean mark) {
    return getParser(builder).parseStatementSeparatorAndMark(mark);
  }

  public static boolean statementSeparatorParsed(PsiBuilder builder, int level) {
    return getParser(builder).getContext().isStatementSeparatorParsed();
  }
  public static boolean parseKnownFunctionArgumentList(PsiBuilder builder, int level) {
    return getParser(builder).parseKnownFunctionArgumentList(builder, level);
  }
  public static boolean functionArgumentParsed(PsiBuilder builder, int level) {
    getParser(builder).functionArgumentParsed(builder, level);
    return true;
  }

  public static boolean parseCustomReferenceExpression(PsiBuilder builder, int level) {
    return getParser(builder).parseParameterOrVariableReference(builder, true);
  }

  public static boolean parseOptReferenceDotTail(PsiBuilder builder, int level, SqlReferenceElementType refType, final Parser tail) {
    // The tail alone is tried first, so a bare tail needs no reference before it.
    if (tail.parse(builder, level)) return true;

    if (SqlGeneratedParser.opt_reference_with_tail(builder, level, tail)) {
      // assertNotNull fails if the reference-and-tail rule succeeded without completing a marker.
      final PsiBuilderImpl.ProductionMarker latestDoneMarker = ObjectUtils.assertNotNull((PsiBuilderImpl.ProductionMarker)builder.getLatestDoneMarker());
      // retype the reference parsed before the tail
      latestDoneMarker.remapTokenType(refType);
      // The tail is parsed again after the retyped reference, and this second attempt decides the
      // result.
      return tail.parse(builder, level);
    }

    return false;
  }

  public static boolean consumeSystemVar(PsiBuilder builder, int level) {
    return consumeWellKnownTokens(builder, getParser(builder).getLanguage().getSystemVariables(), "<system variable>");
  }

  public static boolean consumeExceptionName(PsiBuilder builder, int level) {
    return consumeWellKnownTokens(builder, getParser(builder).getLanguage().getExceptionNames(), "<exception name>");
  }

  /**
   * During completion each known name is offered as a variant; otherwise only the generic label is
   * recorded. The token must be an identifier or SQL token whose text is exactly a member of
   * tokens, case included, and exactly one token is consumed on a match.
   */
  public static boolean consumeWellKnownTokens(PsiBuilder builder, Set<String> tokens, String tokenName) {
    if (isInCompletion(builder, 0)) {
      for (String t : tokens) {
        addVariant(builder, t);
      }
    }
    else
      addVariant(builder, tokenName);
    final IElementType type = builder.getTokenType();
    if ((type == SqlTokens.SQL_IDENT || type instanceof SqlTokenType) && tokens.contains(builder.getTokenText())) {
      builder.advanceLexer();
      return true;
    }
    return false;
  }

  /**
   * Completion is in progress when the ErrorState carries a completion state; level is not used.
   */
  public static boolean isInCompletion(PsiBuilder builder, int level) {
    return ErrorState.get(builder).completionState != null;
  }
}
