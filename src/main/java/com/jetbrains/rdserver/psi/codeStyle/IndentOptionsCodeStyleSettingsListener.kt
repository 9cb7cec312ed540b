/*
 * Code style listener that sends a Unit signal into a producer scope when settings change for the
 * watched project and file, so the flow behind that scope emits again.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettingsChangeEvent
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import kotlinx.coroutines.channels.ProducerScope

class IndentOptionsCodeStyleSettingsListener internal constructor(private val project: Project, private val virtualFile: VirtualFile, private val subscribeAsFlow: ProducerScope<Unit>) : CodeStyleSettingsListener {
    override fun codeStyleSettingsChanged(event: CodeStyleSettingsChangeEvent) {
        val checkKeys = IndentOptionsVirtualFileCustomDataProvider.getCheckKeys()
        // Nothing is sent unless check keys are set, and events from any other project are
        // ignored.
        if (checkKeys != null && event.project != project) return
        val eventFile = event.virtualFile
        if (checkKeys == null) return
        // A change without a file applies to every file
        if (eventFile == null || eventFile == virtualFile) {
            // trySend does not suspend inside this callback; if the channel cannot take the value,
            // the signal is dropped rather than waiting.
            subscribeAsFlow.trySend(Unit)
        }
    }
}
