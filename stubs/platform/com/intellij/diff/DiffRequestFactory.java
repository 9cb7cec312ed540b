// Stand-in for the IDE platform.
package com.intellij.diff;

import com.intellij.diff.merge.MergeResult;
import com.intellij.diff.merge.TextMergeRequest;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

/** Builds diff and merge requests. */
public abstract class DiffRequestFactory {
  private static final DiffRequestFactory INSTANCE = new DiffRequestFactory() { };

  public static DiffRequestFactory getInstance() { return INSTANCE; }

  public TextMergeRequest createTextMergeRequest(Project project, VirtualFile output, List<byte[]> contents, String title,
                                                 List<String> contentTitles, com.intellij.util.Consumer<? super MergeResult> applyCallback)
    throws InvalidDiffRequestException {
    if (contents.size() != 3 || contentTitles.size() != 3) throw new InvalidDiffRequestException("three contents and titles expected");
    return new TextMergeRequest() {
      @Override public String getTitle() { return title; }
      @Override public List<byte[]> getContents() { return contents; }
      @Override public List<String> getContentTitles() { return contentTitles; }
      // Only calls the callback; the output file is never written, unlike the platform's request,
      // which applies the result to the file's document.
      @Override public void applyResult(MergeResult result) { applyCallback.consume(result); }
    };
  }
}
