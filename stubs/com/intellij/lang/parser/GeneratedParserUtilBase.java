// Stand-in for the host IDE's runtime of generated parsers.
package com.intellij.lang.parser;

import com.intellij.lang.BracePair;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GeneratedParserUtilBase {
  public static final int _NONE_ = 0;

  public interface Parser {
    boolean parse(PsiBuilder builder, int level);
  }

  public static final Parser TOKEN_ADVANCER = new Parser() {
    public boolean parse(PsiBuilder builder, int level) {
      if (builder.eof()) return false;
      builder.advanceLexer();
      return true;
    }
  };

  public static final Parser TRUE_CONDITION = new Parser() {
    public boolean parse(PsiBuilder builder, int level) {
      return true;
    }
  };

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser, TokenSet[] extendsSets) {
    // The root and extendsSets arguments are ignored, and the new state starts with no braces, so
    // parseAsTree checks brackets only if braces are set later; the IDE's runtime takes its braces
    // from the language's brace matcher.
    return new Builder(builder, new ErrorState(), parser);
  }

  public static boolean recursion_guard_(PsiBuilder builder, int level, String funcName) {
    if (level <= 1000) return true;
    builder.error("Maximum recursion level (1000) reached in '" + funcName + "'");
    return false;
  }

  public static void addVariant(PsiBuilder builder, String text) {
    ErrorState.get(builder).variants.add(new Variant(builder.getCurrentOffset(), text));
  }

  public static boolean nextTokenIs(PsiBuilder builder, IElementType type) {
    return builder.getTokenType() == type;
  }

  public static boolean consumeToken(PsiBuilder builder, IElementType type) {
    addVariant(builder, type.toString());
    if (builder.getTokenType() != type) return false;
    builder.advanceLexer();
    return true;
  }

  public static boolean consumeToken(PsiBuilder builder, String text, boolean caseSensitive) {
    addVariant(builder, text);
    String tokenText = builder.getTokenText();
    if (tokenText == null || !(caseSensitive ? tokenText.equals(text) : tokenText.equalsIgnoreCase(text))) return false;
    builder.advanceLexer();
    return true;
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, String frameName) {
    ErrorState state = ErrorState.get(builder);
    Frame frame = new Frame();
    frame.offset = builder.getCurrentOffset();
    frame.variantCount = state.variants.size();
    frame.name = frameName;
    state.frameStack.addLast(frame);
    return builder.mark();
  }

  /**
   * A result, or a pin, keeps the marker (done as the type, or dropped), else it rolls back. A failed
   * pinned section reports what was expected; in alt mode a failed named section reports its name.
   */
  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, IElementType type, boolean result,
                                   boolean pinned, Parser eatMore) {
    // The eatMore parser is never called here, so a failed pinned section skips no tokens; the
    // IDE's runtime uses it to consume tokens for error recovery.
    ErrorState state = ErrorState.get(builder);
    Frame frame = state.frameStack.pollLast();
    if (!result && frame != null && frame.name != null && state.altMode) {
      state.clearVariants(true, frame.variantCount);
      state.variants.add(new Variant(frame.offset, frame.name));
    }
    if (!result && pinned) builder.error(state.getExpected(builder));
    if (result || pinned) {
      if (type != null) marker.done(type);
      else marker.drop();
    }
    else {
      marker.rollbackTo();
    }
  }

  /**
   * One chunk of what the parser takes while the condition holds outside brackets; with brackets
   * checked each group is a nested chunk and an unmatched closer ends it. Tokens not taken are errors.
   */
  public static boolean parseAsTree(ErrorState state, PsiBuilder builder, int level, IElementType chunkType, boolean checkBraces,
                                    Parser parser, Parser eatMoreCondition) {
    PsiBuilder.Marker chunk = builder.mark();
    Deque<PsiBuilder.Marker> groups = new ArrayDeque<PsiBuilder.Marker>();
    Deque<IElementType> closers = new ArrayDeque<IElementType>();
    int start = builder.getCurrentOffset();
    while (!builder.eof()) {
      if (closers.isEmpty() && !eatMoreCondition.parse(builder, level)) break;
      IElementType type = builder.getTokenType();
      BracePair pair = null;
      for (int i = 0; checkBraces && state.braces != null && i < state.braces.length; i++) {
        if (state.braces[i].getLeftBraceType() == type || state.braces[i].getRightBraceType() == type) pair = state.braces[i];
      }
      if (pair != null && pair.getLeftBraceType() == type) {
        groups.push(builder.mark());
        closers.push(pair.getRightBraceType());
        builder.advanceLexer();
      }
      else if (pair != null) {
        if (closers.isEmpty() || closers.peek() != type) break;
        closers.pop();
        builder.advanceLexer();
        groups.pop().done(chunkType);
      }
      else if (!parser.parse(builder, level + 1)) {
        PsiBuilder.Marker error = builder.mark();
        String expected = state.getExpected(builder);
        builder.advanceLexer();
        error.error(expected);
      }
    }
    while (!groups.isEmpty()) groups.pop().done(chunkType);
    if (builder.getCurrentOffset() > start) chunk.done(chunkType);
    else chunk.drop();
    return true;
  }

  public static class Variant {
    public final int offset;
    public final String text;

    Variant(int offset, String text) {
      this.offset = offset;
      this.text = text;
    }
  }

  public static class Frame {
    public int offset;
    public int variantCount;
    public String name;
  }

  public static class ErrorState {
    public final Deque<Frame> frameStack = new ArrayDeque<Frame>();
    public final List<Variant> variants = new ArrayList<Variant>();
    public BracePair[] braces;
    public boolean altMode;
    public Object completionState;

    public static ErrorState get(PsiBuilder builder) {
      return ((Builder)builder).state;
    }

    /** Forgets the variants recorded after the first start ones. */
    public void clearVariants(boolean expected, int start) {
      // The expected flag is ignored because this stub keeps a single variant list, where the
      // IDE's runtime keeps expected and unexpected variants apart.
      if (start < variants.size()) variants.subList(start, variants.size()).clear();
    }

    /** The variants recorded at the current position, and the token found there. */
    public String getExpected(PsiBuilder builder) {
      Set<String> texts = new LinkedHashSet<String>();
      for (Variant v : variants) {
        if (v.offset == builder.getCurrentOffset()) texts.add(v.text);
      }
      String found = builder.eof() ? "end of file" : "'" + builder.getTokenText() + "'";
      return texts.isEmpty() ? "unexpected " + found : String.join(", ", texts) + " expected, got " + found;
    }
  }

  /** The builder that goes on with the adapted one, carrying the parser and its state. */
  public static class Builder extends PsiBuilderImpl {
    public final ErrorState state;
    public final PsiParser parser;

    public Builder(PsiBuilder original, ErrorState state, PsiParser parser) {
      super((PsiBuilderImpl)original);
      this.state = state;
      this.parser = parser;
    }
  }
}
