// Stand-in for the IDE platform: a place in a file, by line (0-based) and offset.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.xdebugger.XSourcePosition;

public final class XSourcePositionImpl implements XSourcePosition {
  private final VirtualFile myFile;
  private final int myLine;
  private final int myOffset;

  private XSourcePositionImpl(VirtualFile file, int line, int offset) {
    myFile = file;
    myLine = line;
    myOffset = offset;
  }

  /** The position at the start of the line, or null without a file or for a negative line. */
  public static XSourcePositionImpl create(VirtualFile file, int line) {
    return file == null || line < 0 ? null : new XSourcePositionImpl(file, line, 0);
  }

  @Override public int getLine() { return myLine; }

  @Override public int getOffset() { return myOffset; }

  @Override public VirtualFile getFile() { return myFile; }
}
