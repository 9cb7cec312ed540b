// Stand-in for the debugger library: the scripts a VM has loaded.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface ScriptManager {
  /** The text of the script, fetched from the VM. */
  fun getSource(script: Script): Promise<String>

  fun forEachScript(scriptProcessor: (Script) -> Boolean)

  fun findScriptById(id: String): Script?

  fun findScriptByUrl(rawUrl: String): Script?

  fun findScriptByUrl(url: com.intellij.util.Url): Script?

  /** The script the frame runs in. */
  fun getScript(frame: CallFrame): Script?
}
