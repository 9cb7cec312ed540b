// Stand-in for the IDE platform.
package com.intellij.diff.merge;

import com.intellij.openapi.util.UserDataHolderBase;

import java.util.List;

/** A three-way text merge to show: the texts, titles and what to do with the result. */
public abstract class TextMergeRequest extends UserDataHolderBase {
  public abstract String getTitle();

  public abstract List<byte[]> getContents();

  public abstract List<String> getContentTitles();

  /** Called once with how the merge ended. */
  public abstract void applyResult(MergeResult result);
}
