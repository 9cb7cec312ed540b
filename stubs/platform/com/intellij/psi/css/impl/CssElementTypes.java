// Stand-in for the IDE platform: the node types of a CSS file's syntax tree.
package com.intellij.psi.css.impl;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.tree.IElementType;

/**
 * One shared node type per CSS syntax construct, made when the interface loads and printing as its
 * name.
 */
public interface CssElementTypes {
  IElementType CSS_FILE = new IElementType("CSS_FILE", CSSLanguage.INSTANCE);
  IElementType CSS_RULESET = new IElementType("CSS_RULESET", CSSLanguage.INSTANCE);
  IElementType CSS_SELECTOR = new IElementType("CSS_SELECTOR", CSSLanguage.INSTANCE);
  IElementType CSS_SIMPLE_SELECTOR = new IElementType("CSS_SIMPLE_SELECTOR", CSSLanguage.INSTANCE);
  IElementType CSS_SELECTOR_SUFFIX = new IElementType("CSS_SELECTOR_SUFFIX", CSSLanguage.INSTANCE);
  IElementType CSS_DECLARATION = new IElementType("CSS_DECLARATION", CSSLanguage.INSTANCE);
  IElementType CSS_TERM_LIST = new IElementType("CSS_TERM_LIST", CSSLanguage.INSTANCE);
  IElementType CSS_TERM = new IElementType("CSS_TERM", CSSLanguage.INSTANCE);
  IElementType CSS_NUMBER_TERM = new IElementType("CSS_NUMBER_TERM", CSSLanguage.INSTANCE);
  IElementType CSS_NUMBER = new IElementType("CSS_NUMBER", CSSLanguage.INSTANCE);
  IElementType CSS_IDENT = new IElementType("CSS_IDENT", CSSLanguage.INSTANCE);
}
