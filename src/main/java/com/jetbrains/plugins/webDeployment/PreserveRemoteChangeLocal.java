package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;

/**
 * Layers a remembered answer for local overwrites ("always" or "never") over an earlier strategy,
 * which keeps deciding remote overwrites.
 */
public class PreserveRemoteChangeLocal implements IgnoreOverwritingStrategy {
  private final IgnoreOverwritingStrategy myRemoteStrategy;
  private final boolean myOverwriteLocal;

  public PreserveRemoteChangeLocal(IgnoreOverwritingStrategy remoteStrategy, boolean overwriteLocal) {
    myRemoteStrategy = remoteStrategy;
    myOverwriteLocal = overwriteLocal;
  }

  @Override
  public Boolean ignoreRemoteOverwriting(FileObject target) {
    return myRemoteStrategy.ignoreRemoteOverwriting(target);
  }

  @Override
  public Boolean ignoreLocalOverwriting(FileObject target) {
    return myOverwriteLocal;
  }
}
