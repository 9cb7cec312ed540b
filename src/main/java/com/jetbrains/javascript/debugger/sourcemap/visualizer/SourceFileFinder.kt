package com.jetbrains.javascript.debugger.sourcemap.visualizer

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url

/**
 * Finds the file of a source named in a source map, for the source map inspector.
 */
interface SourceFileFinder {
  fun find(source: Url): VirtualFile?
}
