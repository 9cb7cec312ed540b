// Stand-in for the IDE platform: the token types of JavaScript.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

public interface JSTokenTypes {
  IElementType IDENTIFIER = new IElementType("IDENTIFIER", null);
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE", null);
  IElementType NUMERIC_LITERAL = new IElementType("NUMERIC_LITERAL", null);
  IElementType STRING_LITERAL = new IElementType("STRING_LITERAL", null);
  IElementType PUNCTUATION = new IElementType("PUNCTUATION", null);
}
