// Stand-in for the IDE platform: a Windows process's command line, executable and parent, as the JVM reports them.
package com.intellij.community.wintools

import java.nio.file.Path
import kotlin.jvm.optionals.getOrNull

class WinProcessInfo(val pid: Long, val commandLine: String?, val executable: Path?, val parentId: Long?) {
  companion object {
    @JvmStatic
    fun get(pid: Long): Result<WinProcessInfo> = runCatching {
      val handle = ProcessHandle.of(pid).getOrNull() ?: throw IllegalArgumentException("No process $pid")
      val info = handle.info()
      WinProcessInfo(pid, info.commandLine().getOrNull(), info.command().getOrNull()?.let { Path.of(it) }, handle.parent().getOrNull()?.pid())
    }
  }
}
