// Stand-in for the IDE platform: a script loaded by the debugged program, known by its URL.
package org.jetbrains.debugger

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.util.Url
import org.jetbrains.debugger.sourcemap.SourceMap

interface Script : UserDataHolder {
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

  var sourceMap: SourceMap?

  /** Stores the value under the key unless one is there; gives the one that stays. */
  fun <T> putUserDataIfAbsent(key: Key<T>, value: T): T {
    synchronized(this) {
      getUserData(key)?.let { return it }
      putUserData(key, value)
      return value
    }
  }

  enum class Type {
    NORMAL, NATIVE, EXTENSION
  }
}
