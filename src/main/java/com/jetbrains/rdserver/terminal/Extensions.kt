/*
 * Helpers for terminal sharing: one writes text to a session's output as default-charset bytes,
 * and one decides whether sharing actions are offered.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.l.z
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdTerminalSession
import java.nio.charset.Charset

fun RdTerminalSession.write(text: String) = output.fire(text.encode())

/** Encodes the string with Charset.defaultCharset(). */
fun String.encode(): List<Byte> = toByteArray(Charset.defaultCharset()).toList()

fun isSharingTerminalActionsAvailable(project: Project): Boolean {
  val hasCwmGuest = UserManager.getInstance(project).hasGuests.value
  // If guests are present, the lookup below never runs; otherwise the answer is whether it returns
  // non-null.
  if (hasCwmGuest) return true
  val isCodeWithMeSession = z.l.G(project).G() != null
  return isCodeWithMeSession
}
