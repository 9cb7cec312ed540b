// Stand-in for the IDE platform: a script loaded by the debugged program, known by its URL.
package org.jetbrains.debugger

import com.intellij.openapi.util.UserDataHolderEx
import com.intellij.util.Url
import org.jetbrains.debugger.sourcemap.SourceMap

/** Scripts carry user data (the debugger keeps files made for them there). */
interface Script : UserDataHolderEx {
  val url: Url

  /** Where the script starts in its file (0 for a whole file), and its last line. */
  val line: Int
    get() = 0

  val column: Int
    get() = 0

  val endLine: Int
    get() = 0

  val type: Type
    get() = Type.NORMAL

  /** Whether the script runs in a worker rather than the page. */
  val isWorker: Boolean
    get() = false

  var sourceMap: SourceMap?

  enum class Type {
    NORMAL, NATIVE, EXTENSION
  }
}
