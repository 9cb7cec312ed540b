// Stand-in for the IDE platform: finds a file by a path relative to the project.
@file:JvmName("ProjectFiles")
package com.intellij.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

/** The file at the path under the project's folder, or null. */
fun findByRelativePath(path: String, project: Project): VirtualFile? {
  val basePath = project.basePath ?: return null
  return LocalFileSystem.getInstance().findFileByPath(basePath.trimEnd('/') + "/" + path.trimStart('/'))
}
