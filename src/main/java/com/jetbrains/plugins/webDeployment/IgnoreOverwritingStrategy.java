package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.Nullable;

/**
 * Answers, without asking the user, whether an existing target may be overwritten: TRUE to
 * overwrite, FALSE to skip it, null to ask.
 */
public interface IgnoreOverwritingStrategy {
  @Nullable
  Boolean ignoreRemoteOverwriting(FileObject target);

  @Nullable
  Boolean ignoreLocalOverwriting(FileObject target);
}
