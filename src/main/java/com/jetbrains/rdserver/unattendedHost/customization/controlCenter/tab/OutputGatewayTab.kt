package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The output tab of the host's control centre: a read-only text of the output appended to it, which the shown control
 * refreshes every two seconds while its lifetime lasts.
 */
class OutputGatewayTab {
  private val output = StringBuilder()

  /** All output appended so far. */
  val logs: String
    get() = synchronized(output) { output.toString() }

  /** Adds [text] to the end of the output. */
  fun append(text: String) {
    synchronized(output) { output.append(text) }
  }

  fun getControl(lifetime: Lifetime, project: Project): BeControl = OutputGatewayTabGetControlClosure(project, this, lifetime).invoke()
}
