package com.jetbrains.quirksmode;

/**
 * Entry points of the CSS patterns the quirk detectors are built from.
 */
public class CssPatterns {
  public static CssSelectorPattern cssSelector() {
    return new CssSelectorPattern();
  }

  public static CssSimpleSelectorPattern cssSimpleSelector() {
    return new CssSimpleSelectorPattern();
  }

  public static CssRulesetPattern cssRuleset() {
    return new CssRulesetPattern();
  }

  public static CssDeclarationPattern cssDeclaration() {
    return new CssDeclarationPattern();
  }
}
