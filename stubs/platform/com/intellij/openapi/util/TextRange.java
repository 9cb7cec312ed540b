// Stand-in for the IDE platform: a range of text offsets, start inclusive, end exclusive.
package com.intellij.openapi.util;

public class TextRange {
  private final int myStartOffset;
  private final int myEndOffset;

  public TextRange(int startOffset, int endOffset) {
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);

  public static TextRange create(int startOffset, int endOffset) {
    return new TextRange(startOffset, endOffset);
  }

  public final int getStartOffset() {
    return myStartOffset;
  }

  public final int getEndOffset() {
    return myEndOffset;
  }

  public final int getLength() {
    return myEndOffset - myStartOffset;
  }

  public boolean contains(TextRange range) {
    return myStartOffset <= range.myStartOffset && range.myEndOffset <= myEndOffset;
  }

  public boolean intersects(TextRange range) {
    // Ranges that only touch, such as (0,3) and (3,5), do not intersect in this stub, whereas the
    // platform's TextRange.intersects counts them as intersecting and keeps this strict test in
    // intersectsStrict.
    return myStartOffset < range.myEndOffset && range.myStartOffset < myEndOffset;
  }

  public String substring(String text) {
    return text.substring(myStartOffset, myEndOffset);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange && ((TextRange)o).myStartOffset == myStartOffset && ((TextRange)o).myEndOffset == myEndOffset;
  }

  @Override
  public int hashCode() {
    return 31 * myStartOffset + myEndOffset;
  }

  @Override
  public String toString() {
    return "(" + myStartOffset + "," + myEndOffset + ")";
  }
}
