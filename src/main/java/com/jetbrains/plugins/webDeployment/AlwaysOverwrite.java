/*
 * An overwrite strategy that answers TRUE for every remote and local target, so an existing file
 * never stops a transfer. One shared instance is used.
 */
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;

/** Overwrites every existing target without asking. */
public final class AlwaysOverwrite implements IgnoreOverwritingStrategy {
  public static final AlwaysOverwrite INSTANCE = new AlwaysOverwrite();

  private AlwaysOverwrite() {
  }

  @Override
  public Boolean ignoreRemoteOverwriting(FileObject target) {
    return Boolean.TRUE;
  }

  @Override
  public Boolean ignoreLocalOverwriting(FileObject target) {
    return Boolean.TRUE;
  }
}
