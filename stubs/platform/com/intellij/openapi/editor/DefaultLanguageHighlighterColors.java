// Stand-in for the IDE platform: the highlighting keys shared by languages.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

/**
 * Holds only three of the platform's many default language keys.
 */
public final class DefaultLanguageHighlighterColors {
  public static final TextAttributesKey NUMBER = TextAttributesKey.createTextAttributesKey("DEFAULT_NUMBER");
  public static final TextAttributesKey STRING = TextAttributesKey.createTextAttributesKey("DEFAULT_STRING");
  public static final TextAttributesKey KEYWORD = TextAttributesKey.createTextAttributesKey("DEFAULT_KEYWORD");

  private DefaultLanguageHighlighterColors() {
  }
}
