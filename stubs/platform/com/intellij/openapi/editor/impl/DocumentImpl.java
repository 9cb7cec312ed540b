// Stand-in for the IDE platform: a text document kept in memory that tells its listeners of each change.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.ex.PrioritizedDocumentListener;
import com.intellij.openapi.editor.impl.event.DocumentEventImpl;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.LocalTimeCounter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentImpl implements Document {
  private final StringBuilder myText;
  private final List<DocumentListener> myListeners = new CopyOnWriteArrayList<>();
  private long myModificationStamp = LocalTimeCounter.currentTime();
  private boolean myReadOnly;

  public DocumentImpl(CharSequence text) {
    myText = new StringBuilder(text);
  }

  @Override public CharSequence getCharsSequence() { return myText.toString(); }
  @Override public long getModificationStamp() { return myModificationStamp; }
  @Override public boolean isWritable() { return !myReadOnly; }
  @Override public void setReadOnly(boolean isReadOnly) { myReadOnly = isReadOnly; }

  @Override public void addDocumentListener(DocumentListener listener) { myListeners.add(listener); }

  @Override
  public void addDocumentListener(DocumentListener listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.INSTANCE.register(parentDisposable, () -> myListeners.remove(listener));
  }

  @Override public void removeDocumentListener(DocumentListener listener) { myListeners.remove(listener); }

  @Override public void setText(CharSequence text) { replaceString(0, myText.length(), 0, text, LocalTimeCounter.currentTime(), true); }

  @Override public void replaceString(int startOffset, int endOffset, CharSequence text) {
    replaceString(startOffset, endOffset, startOffset, text, LocalTimeCounter.currentTime(), false);
  }

  public void insertString(int offset, CharSequence text) { replaceString(offset, offset, text); }

  public void deleteString(int startOffset, int endOffset) { replaceString(startOffset, endOffset, ""); }

  /** Replaces the text between the offsets, telling the listeners (by priority) before and after. */
  public void replaceString(int startOffset, int endOffset, int moveOffset, CharSequence text, long newModificationStamp, boolean wholeTextReplaced) {
    // Read-only text throws IllegalStateException here, while the platform's DocumentImpl throws
    // ReadOnlyModificationException. This stub also skips the platform's write-access assertion
    // and its check that the text holds only \n line separators.
    if (myReadOnly) throw new IllegalStateException("Document is read-only");
    String old = myText.substring(startOffset, endOffset);
    DocumentEventImpl event = new DocumentEventImpl(this, startOffset, old, text.toString(), myModificationStamp, wholeTextReplaced,
                                                    startOffset, old.length(), moveOffset);
    List<DocumentListener> listeners = sortedListeners();
    for (DocumentListener l : listeners) l.beforeDocumentChange(event);
    myText.replace(startOffset, endOffset, text.toString());
    myModificationStamp = newModificationStamp;
    for (DocumentListener l : listeners) l.documentChanged(event);
  }

  private List<DocumentListener> sortedListeners() {
    List<DocumentListener> list = new ArrayList<>(myListeners);
    list.sort(Comparator.comparingInt(l -> l instanceof PrioritizedDocumentListener ? ((PrioritizedDocumentListener)l).getPriority() : Integer.MAX_VALUE));
    return list;
  }
}
