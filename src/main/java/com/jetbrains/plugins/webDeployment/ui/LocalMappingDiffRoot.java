/*
 * Pairs a local item, which may be null, with the path mapping that places it on the server;
 * DiffRoot extends it with the server item.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A local item to compare with the server, with the mapping that says where it is there. */
public class LocalMappingDiffRoot {
  @Nullable private final VirtualFile myLocal;
  @NotNull private final DeploymentPathMapping myMapping;

  /**
   * Protected, so roots come from create or a subclass constructor.
   */
  protected LocalMappingDiffRoot(@Nullable VirtualFile local, @NotNull DeploymentPathMapping mapping) {
    myLocal = local;
    myMapping = mapping;
  }

  @NotNull
  public static LocalMappingDiffRoot create(@Nullable VirtualFile local, @NotNull DeploymentPathMapping mapping) {
    return new LocalMappingDiffRoot(local, mapping);
  }

  @Nullable
  public VirtualFile getLocal() {
    return myLocal;
  }

  @NotNull
  public DeploymentPathMapping getMapping() {
    return myMapping;
  }
}
