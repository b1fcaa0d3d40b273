/*
 * Collects DDL text in a buffer and splits it into finished statements, with identifiers quoted by
 * the current dialect and other text appended as given. The dialect starts generic, so withDialect
 * has to come before any identifier call that should use a specific database's quoting. The
 * Colored subclass adds HTML spans styled from editor attribute keys, and each pushStyle needs a
 * matching popStyle.
 */
package com.intellij.database.util;

import com.intellij.database.dialects.*;
import com.intellij.openapi.editor.colors.TextAttributesKey;

import java.awt.Font;
import java.util.*;

public class DdlBuilder {
  private final List<String> myStatements = new ArrayList<>();
  private final StringBuilder myText = new StringBuilder();
  private DatabaseDialect myDialect = GenericDialect.INSTANCE;

  public DdlBuilder withDialect(DatabaseDialect dialect) {
    myDialect = dialect;
    return this;
  }

  public DdlBuilder identifier(String name) {
    return plain(myDialect.quoteIdentifier(name));
  }

  public DdlBuilder type(String type) {
    return plain(type);
  }

  public DdlBuilder plain(String text) {
    myText.append(text);
    return this;
  }

  /**
   * An empty buffer adds nothing, so repeated calls never create empty statements.
   */
  public DdlBuilder newStatement() {
    if (myText.length() > 0) myStatements.add(myText.toString());
    myText.setLength(0);
    return this;
  }

  public DdlBuilder clear() {
    myStatements.clear();
    myText.setLength(0);
    return this;
  }

  public String getStatement() {
    return myText.toString();
  }

  /**
   * Returns a copy with the unfinished buffer appended as the last statement, leaving the builder
   * unchanged.
   */
  public List<String> getStatements() {
    List<String> statements = new ArrayList<>(myStatements);
    if (myText.length() > 0) statements.add(getStatement());
    return statements;
  }

  /** Builds HTML: the caller escapes the text it passes. */
  public static class Colored extends DdlBuilder {
    public Colored pushStyle(TextAttributesKey key) {
      var attributes = key.getDefaultAttributes();
      var color = attributes == null ? null : attributes.getForegroundColor();
      int font = attributes == null ? Font.PLAIN : attributes.getFontType();
      var style = new StringJoiner(";");
      // Masking to 24 bits drops alpha so %06x gives exactly six digits, e.g. opaque red
      // 0xffff0000 becomes ff0000.
      if (color != null) style.add(String.format("color:#%06x", color.getRGB() & 0xffffff));
      if ((font & Font.BOLD) != 0) style.add("font-weight:bold");
      if ((font & Font.ITALIC) != 0) style.add("font-style:italic");
      plain("<span style=\"" + style + "\">");
      return this;
    }

    public Colored popStyle() {
      plain("</span>");
      return this;
    }
  }
}
