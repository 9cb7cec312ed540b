/*
 * Adapts an upstream flow into a flow of packed indent options: each upstream value only triggers
 * a fresh read, and its content is ignored.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.FlowCollector
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * On each settings change sends the file's current indent options, packed as bytes; nothing when they can't be had.
 */
internal class IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure1x2(
  private val collector: FlowCollector<ByteArray>,
  private val virtualFile: VirtualFile,
  private val project: Project,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Null options send nothing for this value.
    val options = IndentOptionsVirtualFileCustomDataProviderGetValuesCurrentIndentOptionsClosure2x1(virtualFile, project)() ?: return
    val bytes = ByteArrayOutputStream()
    // The layout is fixed at 13 bytes: three big-endian 4-byte ints, then one boolean byte;
    // readers must follow this order.
    DataOutputStream(bytes).use {
      it.writeInt(options.INDENT_SIZE)
      it.writeInt(options.CONTINUATION_INDENT_SIZE)
      it.writeInt(options.TAB_SIZE)
      it.writeBoolean(options.USE_TAB_CHARACTER)
    }
    collector.emit(bytes.toByteArray())
  }
}
