package com.jetbrains.javascript.debugger

import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.debugger.Script

/**
 * Keeps a file only if the script's end line fits its newline count with a slack of two.
 */
internal class JavaScriptDebuggerViewSupportGetFileByUrlOrVmSourceClosure2(private val script: Script) : (VirtualFile) -> VirtualFile? {
  override fun invoke(receiver: VirtualFile): VirtualFile? {
    val endLine = script.endLine
    val bytes = receiver.contentsToByteArray()
    var count = 0
    for (element in bytes) {
      if (element == '\n'.code.toByte()) {
        count++
      }
    }
    // the file is rejected when the script ends more than two lines past its line count
    if (endLine > count + 2) {
      return null
    }
    return receiver
  }
}
