// Stand-in for the IDE platform: a script loaded by the debugged program, known by its URL.
package org.jetbrains.debugger

import com.intellij.util.Url

interface Script {
  val url: Url
}
