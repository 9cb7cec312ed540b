// Stand-in for the IDE platform: turns the URL mappings of a run configuration into a map from URL to local file.
@file:JvmName("RemoteUrlMappings")
package com.intellij.javascript.debugger.execution

import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

/** The remote URL of each mapping (without a trailing slash) to its local file; mappings whose file is missing are left out. */
fun List<RemoteUrlMappingBean>.createUrlToLocalMap(): BiMap<String, VirtualFile> {
  val result = HashBiMap.create<String, VirtualFile>()
  for (mapping in this) {
    val url = mapping.remoteUrl?.trimEnd('/') ?: continue
    val file = mapping.localFilePath?.let { LocalFileSystem.getInstance().findFileByPath(it) } ?: continue
    if (!result.containsValue(file)) {
      result[url] = file
    }
  }
  return result
}
