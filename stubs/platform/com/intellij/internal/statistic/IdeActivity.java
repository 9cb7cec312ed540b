// Stand-in for the IDE platform.
package com.intellij.internal.statistic;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

/** A usage event with a start and a finish; here it is logged at debug level with its duration. */
public class IdeActivity {
  private static final Logger LOG = Logger.getInstance(IdeActivity.class);
  private final String myId;
  private long myStart;

  public IdeActivity(Project project, String id) {
    myId = id;
  }

  public IdeActivity started() {
    myStart = System.currentTimeMillis();
    LOG.debug(myId + " started");
    return this;
  }

  public void finished() {
    LOG.debug(myId + " finished in " + (System.currentTimeMillis() - myStart) + " ms");
  }
}
