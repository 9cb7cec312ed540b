/*
 * Line-indexed annotation store with a second per-file list for lookup by line and column;
 * fileToAnnotation is guarded by locking on itself.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.containers.putValue
import gnu.trove.THashMap

private class LineAnnotationMap : LineObjectMap<Annotation>() {
  private val fileToAnnotation = THashMap<VirtualFile, MutableList<Annotation>>()

  fun find(file: VirtualFile, line: Int, column: Int): Annotation? {
    synchronized(fileToAnnotation) {
      fileToAnnotation.get(file)?.let {
        // Searches newest first, so the last annotation added at a repeated position wins.
        for (i in it.indices.reversed()) {
          val annotation = it[i]
          if (annotation.line == line && annotation.column == column) {
            return annotation
          }
        }
      }
    }
    return null
  }

  fun add(offset: Int, annotation: Annotation, addToFileMap: Boolean) {
    add(offset, annotation)
    // Annotations without a position go only into the line map and cannot be found by find.
    if (addToFileMap && annotation.position != null) {
      synchronized(fileToAnnotation) {
        fileToAnnotation.putValue(annotation.file, annotation)
      }
    }
  }

  /**
   * Clears the file map too, so neither lookup returns stale annotations.
   */
  override fun clear() {
    super.clear()

    synchronized(fileToAnnotation) {
      fileToAnnotation.clear()
    }
  }
}
