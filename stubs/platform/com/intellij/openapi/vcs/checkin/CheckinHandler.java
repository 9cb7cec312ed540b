// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;

/** Takes part in a commit: options in the dialog and steps before and after it. */
public abstract class CheckinHandler {
  public RefreshableOnComponent getBeforeCheckinConfigurationPanel() { return null; }
  public RefreshableOnComponent getAfterCheckinConfigurationPanel(Disposable parentDisposable) { return null; }
  public void checkinSuccessful() { }
  public void checkinFailed(java.util.List<? extends Exception> exception) { }
}
