// Stand-in for the IDE platform.
package com.intellij.diff;

import com.intellij.diff.merge.MergeResult;
import com.intellij.diff.merge.TextMergeRequest;
import com.intellij.openapi.project.Project;

/** Shows diffs and merges. Without a screen a merge cannot be done, so it ends cancelled. */
public abstract class DiffManager {
  private static final DiffManager INSTANCE = new DiffManager() { };

  public static DiffManager getInstance() { return INSTANCE; }

  public void showMerge(Project project, TextMergeRequest request) {
    request.applyResult(MergeResult.CANCEL);
  }
}
