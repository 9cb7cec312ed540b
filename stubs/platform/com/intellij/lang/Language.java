// Stand-in for the IDE platform: a language of source files, known by its id.
package com.intellij.lang;

public class Language {
  private final String myId;

  protected Language(String id) {
    myId = id;
  }

  public String getID() {
    return myId;
  }

  public String getDisplayName() {
    return myId;
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
