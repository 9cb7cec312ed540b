// Stand-in for the IDE platform.
package com.intellij.ide.diff;

import java.io.IOException;

/** One side of an entry of a folder comparison: a file or a folder. */
public abstract class DiffElement<T> {
  public static final DiffElement[] EMPTY_ARRAY = new DiffElement[0];

  public abstract String getPath();

  public abstract String getName();

  public String getPresentablePath() { return getPath(); }

  public abstract long getSize();

  public abstract long getTimeStamp();

  public abstract boolean isContainer();

  public abstract DiffElement[] getChildren() throws IOException;

  public abstract byte[] getContent() throws IOException;

  public abstract T getValue();
}
