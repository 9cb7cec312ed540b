// Stand-in for the IDE platform: finds local files by path.
package org.jetbrains.io

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

object LocalFileFinder {
  @JvmStatic
  fun findFile(path: String): VirtualFile? = if (windowsDriveExists(path)) LocalFileSystem.getInstance().findFileByIoFile(File(path)) else null

  /** False only for a Windows path whose drive is not there. */
  @JvmStatic
  fun windowsDriveExists(path: String): Boolean {
    if (File.separatorChar != '\\' || path.length < 2 || path[1] != ':' || !path[0].isLetter()) return true
    return File(path.substring(0, 2) + "\\").exists()
  }
}
