/*
 * Accepts every file and folder while walking a file tree. It runs the same check before each item
 * is included and before its children are entered. A long walk therefore shows each path in the
 * progress text and, when cancellable, stops through the exception checkCanceled throws once
 * progress is cancelled.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.progress.ProgressIndicator;
import com.jetbrains.plugins.webDeployment.WDBundle;
import org.apache.commons.vfs2.FileSelectInfo;
import org.apache.commons.vfs2.FileSelector;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/** Selects every file, showing each in the progress text and stopping when the progress is cancelled. */
public class CancellableAllFileSelector implements FileSelector {
  @Nullable private final ProgressIndicator myIndicator;
  @NonNls private final String myTextKey;
  private final boolean myCancellable;

  public CancellableAllFileSelector(@Nullable ProgressIndicator indicator, @NonNls String textKey, boolean cancellable) {
    myIndicator = indicator;
    myTextKey = textKey;
    myCancellable = cancellable;
  }

  @Override
  public boolean includeFile(FileSelectInfo fileInfo) {
    check(fileInfo);
    return true;
  }

  @Override
  public boolean traverseDescendents(FileSelectInfo fileInfo) {
    check(fileInfo);
    return true;
  }

  private void check(FileSelectInfo info) {
    // With no indicator nothing is shown and nothing can stop the walk; the cancellation check
    // comes before the text, so a cancelled walk shows no further path.
    if (myIndicator == null) return;
    if (myCancellable) myIndicator.checkCanceled();
    myIndicator.setText(WDBundle.message(myTextKey, info.getFile().getName().getPath()));
  }
}
