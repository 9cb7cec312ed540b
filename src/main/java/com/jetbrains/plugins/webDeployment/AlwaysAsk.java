/*
 * An overwrite strategy that never decides: both directions return null, leaving the choice open
 * for every target. One shared instance is used.
 */
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;

/** Decides nothing itself: every overwrite is asked about. */
public final class AlwaysAsk implements IgnoreOverwritingStrategy {
  public static final AlwaysAsk INSTANCE = new AlwaysAsk();

  private AlwaysAsk() {
  }

  @Override
  public Boolean ignoreRemoteOverwriting(FileObject target) {
    return null;
  }

  @Override
  public Boolean ignoreLocalOverwriting(FileObject target) {
    return null;
  }
}
