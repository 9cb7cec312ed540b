// Stand-in for the IDE's shared-session plug-in: how a client's terminal access is named to the user.
package com.intellij.cwm.plugin.permissions

import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel

fun TerminalAccessLevel.present(): String = when (this) {
  TerminalAccessLevel.Disabled -> "no access"
  TerminalAccessLevel.Readonly -> "read-only"
  TerminalAccessLevel.Request -> "commands need approval"
  TerminalAccessLevel.FullAccess -> "full access"
}
