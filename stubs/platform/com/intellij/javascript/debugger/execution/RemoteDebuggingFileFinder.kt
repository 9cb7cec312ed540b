// Stand-in for the IDE platform: finds files for URLs through the run configuration's URL mappings, else through another finder.
package com.intellij.javascript.debugger.execution

import com.google.common.collect.BiMap
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls

class RemoteDebuggingFileFinder(mappings: BiMap<String, VirtualFile>, val parent: DebuggableFileFinder?) : DebuggableFileFinder() {
  @Volatile
  var mappings: BiMap<String, VirtualFile> = mappings
    private set

  /** The file under the longest mapped URL that starts the URL, at the rest of the URL's path. */
  override fun findFile(url: Url, project: Project): VirtualFile? = findFile(url, project, true)

  override fun findFile(url: Url, project: Project, findByName: Boolean): VirtualFile? {
    val text = url.trimParameters().toExternalForm()
    var best: Map.Entry<String, VirtualFile>? = null
    for (entry in mappings.entries) {
      if ((text == entry.key || text.startsWith(entry.key + "/")) && (best == null || entry.key.length > best.key.length)) {
        best = entry
      }
    }
    if (best != null) {
      val rest = text.substring(best.key.length).trimStart('/')
      return if (rest.isEmpty()) best.value else best.value.findFileByRelativePath(rest)
    }
    return parent?.findFile(url, project, findByName)
  }

  override fun getRemoteUrls(file: VirtualFile): List<Url> {
    for ((url, mappedFile) in mappings) {
      if (mappedFile == file) return listOf(Urls.newFromEncoded(url))
      if (VfsUtilCore.isAncestor(mappedFile, file, true)) {
        return listOf(Urls.newFromEncoded(url + file.path.substring(mappedFile.path.length)))
      }
    }
    return parent?.getRemoteUrls(file) ?: emptyList()
  }

  override fun isOnlySourceMappedBreakpoints(file: VirtualFile): Boolean = parent?.isOnlySourceMappedBreakpoints(file) ?: false

  /** Takes the new mappings; false when they map the same as before. */
  fun updateRemoteUrlMapping(mappings: List<RemoteUrlMappingBean>): Boolean {
    val newMappings = mappings.createUrlToLocalMap()
    if (newMappings == this.mappings) return false
    this.mappings = newMappings
    return true
  }
}
