// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.checkin;

import com.intellij.openapi.vcs.CheckinProjectPanel;
import com.intellij.openapi.vcs.changes.CommitContext;

/** Makes a check-in handler for each commit; registered as the checkinHandlerFactory extension. */
public abstract class CheckinHandlerFactory {
  public abstract CheckinHandler createHandler(CheckinProjectPanel panel, CommitContext commitContext);
}
