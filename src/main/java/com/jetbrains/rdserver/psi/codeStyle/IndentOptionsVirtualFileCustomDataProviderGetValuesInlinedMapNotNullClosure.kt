/*
 * Flow of byte arrays that emits nothing unless check keys are set. Otherwise it collects the
 * upstream flow and passes each value to a collector built from the downstream collector, the file
 * and the project.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure(
    private val unsafeTransform: Flow<*>,
    private val virtualFile: VirtualFile,
    private val project: Project,
) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) {
        // This is checked on each collect call, not when the flow is built.
        if (IndentOptionsVirtualFileCustomDataProvider.getCheckKeys() == null) return
        unsafeTransform.collect(IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure1x2(collector, virtualFile, project))
    }
}
