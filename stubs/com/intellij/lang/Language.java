// Stand-in for the host IDE's language: an id, registered once.
package com.intellij.lang;

public abstract class Language {
  private final String myId;

  /**
   * Unlike the IntelliJ Platform's Language, this stub keeps no registry, so ids may repeat.
   */
  protected Language(String id) {
    myId = id;
  }

  public String getID() {
    return myId;
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
