// Stand-in for the IDE platform: maps paths of the built-in web server to project files (paths relative to the project folder).
package org.jetbrains.builtInWebServer

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class WebServerPathToFileManager(private val project: Project) {
  /** The served path of the file: its path under the project folder, or null outside it. */
  fun getPath(file: VirtualFile): String? {
    val base = project.basePath ?: return null
    val path = file.path
    return if (path.startsWith("$base/")) path.substring(base.length + 1) else null
  }

  /** What the served path is: the project file at it, or null. */
  fun getPathInfo(path: String): PathInfo? {
    val base = project.basePath ?: return null
    val file = java.nio.file.Paths.get(base, path.trimStart('/'))
    return if (java.nio.file.Files.exists(file)) PathInfo(file, null) else null
  }

  fun findVirtualFile(path: String): VirtualFile? {
    val base = project.basePath ?: return null
    return LocalFileSystem.getInstance().findFileByIoFile(File(base, path.trimStart('/')))
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project) = WebServerPathToFileManager(project)
  }
}
