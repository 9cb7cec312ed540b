package com.jetbrains.javascript.debugger

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XSourcePosition

/**
 * A note shown at a line and column of a file while debugging (an inline value). The position is
 * null when the note has no place in a file, and then it is kept only by line.
 */
class Annotation(val position: XSourcePosition?, val line: Int, val column: Int, val text: String) {
  val file: VirtualFile
    get() = position!!.file
}
