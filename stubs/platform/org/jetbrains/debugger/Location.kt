// Stand-in for the debugger library: a line and column in a script, known by URL.
package org.jetbrains.debugger

import com.intellij.util.Url

data class Location(val url: Url, val line: Int, val column: Int = -1, val script: Script? = null) {
  constructor(script: Script, line: Int, column: Int) : this(script.url, line, column, script)

  fun withoutColumn(): Location = Location(url, line, -1, script)
}
