/*
 * Associates values with document lines in two stages: add queues offset and value pairs, and
 * commit turns offsets into line numbers against a Document and moves them into the line map. get
 * reads committed entries by line, while getByOffset searches the entries still pending. Every
 * method synchronizes on one private lock, so adding, committing and reading can happen on
 * different threads.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.openapi.editor.Document;

import gnu.trove.TIntArrayList;
import gnu.trove.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LineObjectMap<T> {
  private final Object lock = new Object();

  private final TIntObjectHashMap<T> lineToValue = new TIntObjectHashMap<>();

  /**
   * Parallel lists: the offset and the value at the same index form one pending entry.
   */
  private final TIntArrayList pendingOffsets = new TIntArrayList();
  private final List<T> pendingValues = new ArrayList<>();

  public void commit(@NotNull Document document) {
    synchronized (lock) {
      if (pendingValues.isEmpty()) {
        return;
      }

      lineToValue.ensureCapacity(pendingValues.size());

      final int size = pendingValues.size();
      final int textLength = document.getTextLength();
      for (int i = 0; i < size; i++) {
        final T value = pendingValues.get(i);
        int offset = pendingOffsets.get(i);
        // An offset at or past the end of the text cannot be mapped yet, so commit stops there and
        // keeps that entry and all after it pending; with length 100 and offsets 10, 50, 120, 30,
        // only the first two commit.
        if (offset >= textLength) {
          if (i > 0) {
            // drop the committed entries, the rest stays pending
            pendingOffsets.remove(0, i);
            pendingValues.subList(0, i).clear();
          }
          return;
        }
        else {
          // Values that land on the same line overwrite each other, so the later one wins.
          lineToValue.put(document.getLineNumber(offset), value);
        }
      }

      pendingOffsets.resetQuick();
      pendingValues.clear();
    }
  }

  public void clear() {
    synchronized (lock) {
      pendingOffsets.clear();
      pendingValues.clear();
      lineToValue.clear();
    }
  }

  public boolean isEmpty() {
    synchronized (lock) {
      return lineToValue.isEmpty();
    }
  }

  public void add(int offset, @NotNull T value) {
    synchronized (lock) {
      pendingOffsets.add(offset);
      pendingValues.add(value);
    }
  }

  @Nullable
  public T get(int line) {
    synchronized (lock) {
      return lineToValue.get(line);
    }
  }

  @Nullable
  public T getByOffset(int offset) {
    synchronized (lock) {
      // binarySearch needs pendingOffsets in ascending order, so entries must be added by
      // increasing offset; only an exact offset match returns a value.
      int index = pendingOffsets.binarySearch(offset);
      return index < 0 ? null : pendingValues.get(index);
    }
  }
}
