// Stand-in for the IDE platform: the name of a text colour and font style of the colour scheme.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String myName;

  private TextAttributesKey(String name) {
    myName = name;
  }

  public static TextAttributesKey createTextAttributesKey(String name) {
    return new TextAttributesKey(name);
  }

  public String getExternalName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
