package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Files

/** Edits the JVM options the host starts with. */
internal object BackendOptionsManipulator {
  /** Whether the host's own options file is edited: true where that file is there and may be written. */
  fun shouldEditBundledVmOptions(): Boolean = VMOptions.getPlatformOptionsFile().let { Files.isRegularFile(it) && Files.isWritable(it) }

  /** Sets the heap size (-Xmx), in megabytes, in the host's own options file. */
  fun setXmxValue(value: Int) {
    VMOptions.setOption(VMOptions.getPlatformOptionsFile(), VMOptions.MemoryKind.HEAP, value)
  }
}
