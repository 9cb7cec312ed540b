/*
 * Keeps a list of text ranges on top of the editor's SegmentArray, where each lookup that misses
 * yields -1 rather than the base class handling. The nested variant stores one value per range in
 * a parallel list.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.openapi.editor.ex.util.SegmentArray;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SegmentList extends SegmentArray {
  public void add(int rangeStart, int rangeEnd) {
    // Appends the range after the last existing segment.
    setElementAt(mySegmentCount, rangeStart, rangeEnd);
  }

  public void clear() {
    removeAll();
  }

  public int getRangeIndex(final int offset) {
    // An empty list returns -1 without searching.
    return mySegmentCount <= 0 ? -1 : findSegmentIndex(offset);
  }

  public boolean rangeContains(int index, int offset) {
    // Compares only against the range's end, so the caller must already know that offset is at or
    // after the range's start.
    return offset < myEnds[index];
  }

  @Override
  protected int segmentNotFound(int location, int mySegmentCount) {
    return -1;
  }

  @Override
  protected int noSegmentsAvailable(int location) {
    return -1;
  }

  @Override
  protected int offsetOutOfRange(int offset, int lastElementOffset) {
    return -1;
  }

  public static class SegmentListWithData<T> extends SegmentList {
    private final List<T> data = new ArrayList<>();

    public void add(T data, int startOffset, int endOffset) {
      // The value and the segment are appended together, which keeps a value's index equal to its
      // segment's index.
      this.data.add(data);
      setElementAt(mySegmentCount, startOffset, endOffset);
    }

    public TextRange createRange(int index) {
      return new TextRange(myStarts[index], myEnds[index]);
    }

    @Nullable
    public T getValueByOffset(int offset) {
      int index = getRangeIndex(offset);
      return index == -1 ? null : getValueByIndex(index);
    }

    public T getValueByIndex(int index) {
      return data.get(index);
    }

    @Override
    public void clear() {
      super.clear();
      data.clear();
    }
  }
}
