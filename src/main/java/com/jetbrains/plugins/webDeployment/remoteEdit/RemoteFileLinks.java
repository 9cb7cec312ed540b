package com.jetbrains.plugins.webDeployment.remoteEdit;

import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Where a symbolic link on a server points. */
final class RemoteFileLinks {
  private RemoteFileLinks() {
  }

  /** The file the link points at, or null when the file system cannot tell. */
  @Nullable
  static FileObject getLinkDestination(@NotNull FileObject link) throws Exception {
    // Files of the platform SSH connection tell their link destination themselves.
    try {
      java.lang.reflect.Method method = link.getClass().getMethod("getLinkDestination");
      method.setAccessible(true);
      return (FileObject)method.invoke(link);
    }
    catch (NoSuchMethodException ignored) {
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
    }
    if ("file".equals(link.getName().getScheme())) {
      Path path = Paths.get(DeploymentPathUtils.getLocalPath(link));
      Path target = path.resolveSibling(Files.readSymbolicLink(path));
      return DeploymentPathUtils.getLocalFile(target.normalize().toString());
    }
    return null;
  }
}
