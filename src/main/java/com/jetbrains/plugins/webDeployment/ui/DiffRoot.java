/*
 * Adds to a local item and its mapping the server item it is compared with during a sync; the
 * local and the server item may each be null, while the mapping may not.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A local item, the server item it maps to and the mapping, compared in a sync. */
public class DiffRoot extends LocalMappingDiffRoot {
  @Nullable private final FileObject myRemote;

  protected DiffRoot(@Nullable VirtualFile local, @Nullable FileObject remote, @NotNull DeploymentPathMapping mapping) {
    super(local, mapping);
    myRemote = remote;
  }

  /**
   * Factory for the protected constructor, which subclasses can still call.
   */
  @NotNull
  public static DiffRoot create(@Nullable VirtualFile local, @Nullable FileObject remote, @NotNull DeploymentPathMapping mapping) {
    return new DiffRoot(local, remote, mapping);
  }

  @Nullable
  public FileObject getRemote() {
    return myRemote;
  }
}
