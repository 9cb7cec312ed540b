// Stand-in for the IDE platform: a document change, with where it started before other edits merged into it.
package com.intellij.openapi.editor.impl.event;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;

public class DocumentEventImpl extends DocumentEvent {
  private final Document myDocument;
  private final int myOffset;
  private final CharSequence myOldString;
  private final CharSequence myNewString;
  private final int myMoveOffset;
  private final boolean myWholeTextReplaced;
  private final int myInitialStartOffset;
  private final int myInitialOldLength;

  /**
   * The old time stamp is dropped here, while the platform's event keeps it for getOldTimeStamp.
   */
  public DocumentEventImpl(Document document, int offset, CharSequence oldString, CharSequence newString,
                           long oldTimeStamp, boolean wholeTextReplaced, int initialStartOffset, int initialOldLength, int moveOffset) {
    super(document);
    myDocument = document;
    myOffset = offset;
    myOldString = oldString;
    myNewString = newString;
    myWholeTextReplaced = wholeTextReplaced;
    myInitialStartOffset = initialStartOffset;
    myInitialOldLength = initialOldLength;
    myMoveOffset = moveOffset;
  }

  @Override public Document getDocument() { return myDocument; }
  @Override public int getOffset() { return myOffset; }
  @Override public CharSequence getOldFragment() { return myOldString; }
  @Override public CharSequence getNewFragment() { return myNewString; }
  @Override public int getMoveOffset() { return myMoveOffset; }
  @Override public boolean isWholeTextReplaced() { return myWholeTextReplaced; }

  public int getInitialStartOffset() { return myInitialStartOffset; }
  public int getInitialOldLength() { return myInitialOldLength; }
}
