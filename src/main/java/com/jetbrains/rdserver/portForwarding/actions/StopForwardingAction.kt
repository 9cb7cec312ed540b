/*
 * Defines a context action that removes a forwarded port from the project's persistent
 * port-forwarding manager. Both callbacks read the port from the data context under
 * PortForwardingDataKeys.PORT. update shows the action only when isForwardedPort holds for the
 * port's configuration, and takes its text from the bundle entry named by messageKey.
 * actionPerformed repeats that check before calling removeProjectPort.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.rd.platform.codeWithMe.CodeWithMePlatformBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isForwardedPort
import com.jetbrains.rdserver.portForwarding.PerProjectPortForwardingPersistentManager

/**
 * Computed once when the file loads and used only as the bundle key for the action text.
 */
private val messageKey: String = decodeKey("")

// Each character is XORed with 61 and a key that cycles over seven values
private fun decodeKey(encoded: String): String {
    val chars = encoded.toCharArray()
    val keys = intArrayOf(117, 36, 110, 20, 24, 59, 73)
    for (i in chars.indices) {
        chars[i] = (chars[i].code xor (61 xor keys[i % 7])).toChar()
    }
    return String(chars).intern()
}

class StopForwardingAction : DumbAwareAction() {
    /**
     * With BGT, update runs on a background thread.
     */
    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
    }

    override fun update(e: AnActionEvent) {
        // If no port is in the context, update returns without changing the presentation.
        val port = e.dataContext.getData(PortForwardingDataKeys.PORT) ?: return
        e.presentation.isVisible = isForwardedPort(port.configuration)
        e.presentation.text = CodeWithMePlatformBundle.message(messageKey)
    }

    override fun actionPerformed(e: AnActionEvent) {
        val forwardedPort = e.dataContext.getData(PortForwardingDataKeys.PORT) ?: return
        // The check is repeated here, so a port that is not forwarded is never removed even if
        // update did not hide the action.
        if (!isForwardedPort(forwardedPort.configuration)) return
        val project = e.project ?: return
        PerProjectPortForwardingPersistentManager.getInstance(project).removeProjectPort(forwardedPort)
    }
}
