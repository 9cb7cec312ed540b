/*
 * Starts source map collection only for non-empty mappings. It also provides a helper that appends
 * a path to a URL.
 */
@file:JvmName("SourceMapCollectorKt")

package com.jetbrains.javascript.debugger.sourcemap

import com.google.common.collect.BiMap
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess

fun collectSourceMaps(debugProcess: JavaScriptDebugProcess<*>, mappings: BiMap<String, VirtualFile>) {
  if (mappings.isEmpty()) {
    return
  }

  SourceMapCollector(debugProcess).collect(mappings)
}

internal fun Url.createUrl(path: CharSequence): UrlImpl {
  return UrlImpl(scheme, authority, "${this.path}/$path", null)
}
