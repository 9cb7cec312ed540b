/*
 * Snapshots a remote file's size, modification time and permissions from a Commons VFS FileObject
 * into final fields, and formats them for display. -1 marks a value that is unknown or doesn't
 * apply, and each formatter returns an empty string for it. A read failure doesn't propagate: it
 * becomes an instance with all values at -1 and the error message set.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

import com.jetbrains.plugins.webDeployment.FilePermissions;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.ui.Util;
import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.DateFormat;
import java.util.Date;

/** Size, modification time and permissions of a server file, read once when its node is made. */
public final class FileAttributes {
  private final long mySize;
  private final long myLastModified;
  private final int myPermissions;
  @Nullable private final String myErrorMessage;

  private FileAttributes(long size, long lastModified, int permissions, @Nullable String errorMessage) {
    mySize = size;
    myLastModified = lastModified;
    myPermissions = permissions;
    myErrorMessage = errorMessage;
  }

  /** The attributes of the file; a failure to read them is kept as the error message. */
  @NotNull
  public static FileAttributes createFor(@NotNull FileObject file, boolean accurateTimestamps) {
    try {
      long size = -1;
      long lastModified = -1;
      // Only files get a size. Folders get just a time, and other types keep both at -1.
      if (file.getType() == FileType.FILE) {
        FileContent content = file.getContent();
        size = content.getSize();
        lastModified = content.getLastModifiedTime();
      }
      else if (file.getType() == FileType.FOLDER) {
        lastModified = file.getContent().getLastModifiedTime();
      }
      return new FileAttributes(size, lastModified, FilePermissions.get(file), null);
    }
    catch (FileSystemException e) {
      // A FileSystemException from any of the reads above is kept as a message instead of being
      // rethrown.
      return new FileAttributes(-1, -1, -1, PublishUtils.getMessage(e, false));
    }
  }

  @Nullable
  public String getErrorMessage() {
    return myErrorMessage;
  }

  @NotNull
  public String getFormattedSize() {
    // A negative size, as for a folder, shows as an empty string rather than a size.
    return mySize < 0 ? "" : PublishUtils.formatSize(mySize, "size.bytes", "size.kilobytes", "size.megabytes");
  }

  @NotNull
  public String getFormattedLastModified() {
    // The epoch-millisecond time is formatted in the default locale's short date and time style.
    return myLastModified < 0 ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(myLastModified));
  }

  /** "rwxr-xr-x", or "755" when asked for the number; empty when not known. */
  @NotNull
  public String getPermissionsString(boolean asNumber) {
    // Any negative value, as stored on a read failure, gives an empty string.
    if (myPermissions < 0) return "";
    return asNumber ? Util.toOctalString(myPermissions) : Util.getPermissionsAsString(myPermissions);
  }
}
