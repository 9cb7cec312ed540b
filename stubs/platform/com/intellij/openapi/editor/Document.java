// Stand-in for the IDE platform.
package com.intellij.openapi.editor;

public interface Document {
  default long getModificationStamp() {
    return 0;
  }

  /** The text; documents of this stand-in override it. */
  default CharSequence getCharsSequence() {
    return "";
  }

  default int getTextLength() {
    return getCharsSequence().length();
  }

  /** The 0-based line of the offset. */
  default int getLineNumber(int offset) {
    CharSequence text = getCharsSequence();
    int line = 0;
    for (int i = 0; i < offset && i < text.length(); i++) {
      if (text.charAt(i) == '\n') line++;
    }
    return line;
  }

  /** Replaces the text; documents of this stand-in that can be edited override it. */
  default void setText(CharSequence text) {
    throw new UnsupportedOperationException("read-only document");
  }
}
