/*
 * Turns path mappings into one-line display text: each mapping becomes its local root, an arrow,
 * then its remote root, and a local root inside the project's base directory is shown as the
 * placeholder plus its relative path; getPresentation joins these with semicolons.
 */
@file:JvmName("RemoteMappingsUIUtil")

package com.jetbrains.plugins.remotesdk.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.PathMappingSettings
import com.intellij.util.ui.UIUtil
import java.io.File

fun present(project: Project, mapping: PathMappingSettings.PathMapping, projectRootPlaceholder: String): String {
  // Without a base path, the mapping is shown unchanged.
  val projectPath = project.basePath ?: return mapping.localRoot + UIUtil.rightArrow() + mapping.remoteRoot
  val projectFile = File(projectPath)
  val localFile = File(mapping.localRoot)
  if (FileUtil.isAncestor(projectFile, localFile, false)) {
    val relativePath = FileUtil.getRelativePath(projectFile, localFile) ?: return mapping.localRoot + UIUtil.rightArrow() + mapping.remoteRoot
    // Normalize the path relative to the project root so it always starts with a single "/" (or is empty)
    val relativeLocal: String
    // For example, "." becomes "" and "./src" becomes "/src".
    if (relativePath.startsWith("./") || "." == relativePath) {
      relativeLocal = relativePath.substring(1)
    } else {
      relativeLocal = if (relativePath.startsWith("/")) relativePath else "/$relativePath"
    }

    return projectRootPlaceholder + relativeLocal + UIUtil.rightArrow() + mapping.remoteRoot
  } else {
    return mapping.localRoot + UIUtil.rightArrow() + mapping.remoteRoot
  }
}

@JvmOverloads
fun getPresentation(project: Project, mappings: List<PathMappingSettings.PathMapping>, projectRootPlaceholder: String = "<Project root>"): String? {
  val builder = StringBuilder()
  for (mapping in mappings) {
    // The separator goes before every mapping except the first.
    if (builder.isNotEmpty()) builder.append("; ")

    builder.append(present(project, mapping, projectRootPlaceholder))
  }
  // An empty mapping list yields null rather than an empty string.
  if (builder.isEmpty()) return null
  return builder.toString()
}
