/*
 * Sets up a code style change subscription for one file. It first sends a Unit into the scope,
 * then builds a listener bound to the same scope so later changes signal again. The listener is
 * returned without being subscribed here.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettingsListener
import com.jetbrains.rdserver.actions.ActionTimestamp
import kotlinx.coroutines.channels.ProducerScope

/**
 * Observes changes to code style settings for the specific project and file
 */
internal class IndentOptionsVirtualFileCustomDataProviderGetValuesClosure(
    private val project: Project,
    private val virtualFile: VirtualFile,
) : suspend (ProducerScope<Unit>) -> CodeStyleSettingsListener {
    override suspend fun invoke(scope: ProducerScope<Unit>): CodeStyleSettingsListener {
        // Initial signal, so a collector gets a first value before any settings change.
        scope.trySend(Unit)
        val listener = IndentOptionsCodeStyleSettingsListener(project, virtualFile, scope)
        if (ActionTimestamp.getTimestampCheckKeys() == null) {
            IndentOptionsVirtualFileCustomDataProvider.setCheckKeys(arrayOfNulls(2))
        }
        return listener
    }
}
