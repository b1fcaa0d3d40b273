// Stand-in for the host IDE's registry of syntax highlighters; a language with none gets a plain one.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

public abstract class SyntaxHighlighterFactory {
  private static final Map<Language, SyntaxHighlighterFactory> ourFactories = new HashMap<Language, SyntaxHighlighterFactory>();

  public abstract SyntaxHighlighter getSyntaxHighlighter(Project project, VirtualFile virtualFile);

  /**
   * The IDE's class has no such method, since highlighters come from the language's registered
   * extension there; here a later call for the same language replaces the earlier factory.
   */
  public static void register(Language language, SyntaxHighlighterFactory factory) {
    ourFactories.put(language, factory);
  }

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile virtualFile) {
    SyntaxHighlighterFactory factory = ourFactories.get(language);
    return factory != null ? factory.getSyntaxHighlighter(project, virtualFile) : new PlainHighlighter();
  }

  /** Reads the whole text as one unstyled token. */
  private static class PlainHighlighter extends Lexer implements SyntaxHighlighter {
    private CharSequence myBuffer;
    private boolean myDone;

    public Lexer getHighlightingLexer() {
      return this;
    }

    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
      return new TextAttributesKey[0];
    }

    public void start(CharSequence buffer) {
      myBuffer = buffer;
      myDone = buffer.length() == 0;
    }

    public IElementType getTokenType() {
      return myDone ? null : TokenType.BAD_CHARACTER;
    }

    public int getTokenStart() {
      return 0;
    }

    public int getTokenEnd() {
      return myBuffer.length();
    }

    public void advance() {
      myDone = true;
    }

    public CharSequence getBufferSequence() {
      return myBuffer;
    }
  }
}
