// Stand-in for the IDE platform: a change of a document's text.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;
import java.util.EventObject;

/** oldFragment at offset was replaced by newFragment. */
public abstract class DocumentEvent extends EventObject {
  protected DocumentEvent(Document document) {
    super(document);
  }

  public abstract Document getDocument();

  public abstract int getOffset();

  public abstract CharSequence getOldFragment();

  public abstract CharSequence getNewFragment();

  public int getOldLength() { return getOldFragment().length(); }

  public int getNewLength() { return getNewFragment().length(); }

  /** Where the replaced text went when the change is a move; the offset otherwise. */
  public int getMoveOffset() { return getOffset(); }

  public boolean isWholeTextReplaced() { return false; }
}
