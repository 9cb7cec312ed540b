// Stand-in for the debugger library: a place in a source file (with column, function name and URL when known).
package org.jetbrains.debugger

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.xdebugger.XSourcePosition

class SourceInfo @JvmOverloads constructor(private val file: VirtualFile,
                                           private val line: Int,
                                           val column: Int = -1,
                                           private val offset: Int = -1,
                                           val functionName: String? = null,
                                           val url: Url? = null) : XSourcePosition {
  override fun getFile(): VirtualFile = file

  override fun getLine(): Int = line

  override fun getOffset(): Int = offset

  override fun toString(): String = file.path + ":" + line + if (column == -1) "" else ":$column"
}
