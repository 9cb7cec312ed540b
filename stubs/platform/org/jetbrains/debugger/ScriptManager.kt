// Stand-in for the debugger library: the scripts a VM has loaded.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface ScriptManager {
  /** The text of the script, fetched from the VM. */
  fun getSource(script: Script): Promise<String>
}
