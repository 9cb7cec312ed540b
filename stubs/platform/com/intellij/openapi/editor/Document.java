// Stand-in for the IDE platform.
package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.util.TextRange;

public interface Document {
  default long getModificationStamp() {
    return 0;
  }

  /** The text as it is now; later changes do not show in it. */
  default CharSequence getImmutableCharSequence() {
    return getCharsSequence().toString();
  }

  /** The text; documents of this stand-in override it. */
  default CharSequence getCharsSequence() {
    return "";
  }

  /** Whether many changes are being applied at once. */
  default boolean isInBulkUpdate() {
    return false;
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

  default int getLineCount() {
    return getLineNumber(getTextLength()) + 1;
  }

  /** The offset where the 0-based line starts. */
  default int getLineStartOffset(int line) {
    CharSequence text = getCharsSequence();
    int offset = 0;
    for (int current = 0; current < line && offset < text.length(); offset++) {
      if (text.charAt(offset) == '\n') current++;
    }
    return offset;
  }

  /** The offset where the 0-based line ends (before its line break). */
  default int getLineEndOffset(int line) {
    CharSequence text = getCharsSequence();
    int offset = getLineStartOffset(line);
    while (offset < text.length() && text.charAt(offset) != '\n') offset++;
    return offset;
  }

  /** Replaces the text; documents of this stand-in that can be edited override it. */
  default void setText(CharSequence text) {
    throw new UnsupportedOperationException("read-only document");
  }

  default String getText() {
    return getCharsSequence().toString();
  }

  default String getText(TextRange range) {
    return getCharsSequence().subSequence(range.getStartOffset(), range.getEndOffset()).toString();
  }

  /** Replaces the text between the offsets; documents of this stand-in that can be edited override it. */
  default void replaceString(int startOffset, int endOffset, CharSequence text) {
    throw new UnsupportedOperationException("read-only document");
  }

  default boolean isWritable() {
    return false;
  }

  default void setReadOnly(boolean isReadOnly) {
  }

  /** Documents of this stand-in that change override it; one that never changes has nothing to tell. */
  default void addDocumentListener(DocumentListener listener) {
  }

  default void addDocumentListener(DocumentListener listener, Disposable parentDisposable) {
  }

  default void removeDocumentListener(DocumentListener listener) {
  }
}
