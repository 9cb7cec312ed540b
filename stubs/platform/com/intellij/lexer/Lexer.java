// Stand-in for the IDE platform: splits text into tokens, one at a time.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public abstract class Lexer {
  public abstract void start(CharSequence buffer, int startOffset, int endOffset, int initialState);

  public final void start(CharSequence buffer) {
    start(buffer, 0, buffer.length(), 0);
  }

  /** The type of the current token; null at the end. */
  public abstract IElementType getTokenType();

  public abstract int getTokenStart();

  public abstract int getTokenEnd();

  public abstract void advance();

  public abstract CharSequence getBufferSequence();

  public String getTokenText() {
    return getBufferSequence().subSequence(getTokenStart(), getTokenEnd()).toString();
  }
}
