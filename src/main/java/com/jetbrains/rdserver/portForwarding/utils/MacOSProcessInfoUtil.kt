package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Path
import kotlin.jvm.optionals.getOrNull

/** A process's command line, executable and parent as the JVM reports them. */
object MacOSProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val handle = ProcessHandle.of(pid).getOrNull() ?: return ProcessInfoUtil.missingProcessInfo
    val info = handle.info()
    return ProcessInfoUtil.ProcessInfo(pid, info.commandLine().getOrNull(), info.command().getOrNull()?.let { Path.of(it) },
                                       handle.parent().getOrNull()?.pid())
  }
}
