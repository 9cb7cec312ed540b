package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * Unix permission bits (0754 style) of files of any file system. Local files get their exact bits;
 * other files are read and changed through their readable, writable and executable flags, which
 * give the owner's bits, and the bits of everybody when not limited to the owner.
 */
public final class FilePermissions {
  private FilePermissions() {
  }

  /** The permission bits, or -1 when they cannot be told. */
  public static int get(@NotNull FileObject file) throws FileSystemException {
    File local = toLocalFile(file);
    if (local != null) {
      try {
        int result = 0;
        for (PosixFilePermission p : Files.getPosixFilePermissions(local.toPath())) {
          result |= 1 << (8 - p.ordinal());
        }
        return result;
      }
      catch (IOException | UnsupportedOperationException e) {
        return -1;
      }
    }
    if (!file.exists()) return -1;
    int result = 0;
    if (file.isReadable()) result |= 0400;
    if (file.isWriteable()) result |= 0200;
    if (file.isExecutable()) result |= 0100;
    return result;
  }

  public static void set(@NotNull FileObject file, int permissions) throws FileSystemException {
    File local = toLocalFile(file);
    if (local != null) {
      try {
        Set<PosixFilePermission> set = PosixFilePermissions.fromString(com.jetbrains.plugins.webDeployment.ui.Util.getPermissionsAsString(permissions));
        Files.setPosixFilePermissions(local.toPath(), set);
        return;
      }
      catch (IOException | UnsupportedOperationException e) {
        throw new FileSystemException("vfs.provider/set-attribute.error", e, file);
      }
    }
    boolean ok = file.setReadable((permissions & 0444) != 0, (permissions & 0044) == 0) &
                 file.setWritable((permissions & 0222) != 0, (permissions & 0022) == 0) &
                 file.setExecutable((permissions & 0111) != 0, (permissions & 0011) == 0);
    if (!ok) throw new FileSystemException("vfs.provider/set-attribute.error", file);
  }

  private static File toLocalFile(FileObject file) {
    return "file".equals(file.getName().getScheme()) ? new File(DeploymentPathUtils.getLocalPath(file)) : null;
  }
}
