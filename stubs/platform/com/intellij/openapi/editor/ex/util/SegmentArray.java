// Stand-in for the IDE platform: ordered, non-overlapping [start, end) segments found by offset.
package com.intellij.openapi.editor.ex.util;

import java.util.Arrays;

public class SegmentArray {
  protected int[] myStarts = new int[16];
  protected int[] myEnds = new int[16];
  protected int mySegmentCount;

  /**
   * Stores any offsets unchecked, unlike the platform class, which throws an
   * IndexOutOfBoundsException when the end offset lies before the start offset.
   */
  protected void setElementAt(int i, int startOffset, int endOffset) {
    if (i >= myStarts.length) {
      int size = Math.max(i + 1, myStarts.length * 2);
      myStarts = Arrays.copyOf(myStarts, size);
      myEnds = Arrays.copyOf(myEnds, size);
    }
    myStarts[i] = startOffset;
    myEnds[i] = endOffset;
    mySegmentCount = Math.max(mySegmentCount, i + 1);
  }

  protected void removeAll() {
    mySegmentCount = 0;
  }

  public final int getSegmentCount() {
    return mySegmentCount;
  }

  /** The last segment starting at or before the offset. */
  public final int findSegmentIndex(int offset) {
    if (mySegmentCount <= 0) return noSegmentsAvailable(offset);
    int lastEnd = myEnds[mySegmentCount - 1];
    if (offset < 0 || offset > lastEnd) return offsetOutOfRange(offset, lastEnd);
    int low = 0;
    int high = mySegmentCount - 1;
    int found = -1;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      if (myStarts[mid] <= offset) {
        found = mid;
        low = mid + 1;
      }
      else {
        high = mid - 1;
      }
    }
    return found == -1 ? segmentNotFound(offset, mySegmentCount) : found;
  }

  protected int segmentNotFound(int location, int segmentCount) {
    throw new IllegalStateException("Segment not found at " + location);
  }

  protected int noSegmentsAvailable(int location) {
    throw new IllegalStateException("No segments available");
  }

  protected int offsetOutOfRange(int offset, int lastElementOffset) {
    throw new IndexOutOfBoundsException("Offset " + offset + " is past " + lastElementOffset);
  }
}
