/*
 * Defines a per-OS lookup from a pid to a ProcessInfo record; getForCurrentOs picks the singleton
 * for the running platform, and missingProcessInfo is the all-null record used when a lookup
 * fails.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

/**
 * Only the parent pid of a process is kept, not the entire process tree.
 */
interface ProcessInfoUtil {
  fun get(pid: Long): ProcessInfo

  class ProcessInfo(
    val pid: Long?,
    val commandLine: String?,
    val executable: Path?,
    val parentPid: Long?,
  )

  companion object {

    @Suppress("TestOnlyProblems")
    fun getForCurrentOs(): ProcessInfoUtil {
      // On any platform other than Linux, macOS or Windows, error throws IllegalStateException
      // with the OS name.
      return when {
        SystemInfo.isLinux -> LinuxProcessInfoUtil
        SystemInfo.isMac -> MacOSProcessInfoUtil
        SystemInfo.isWindows -> WindowsProcessInfoUtil
        else -> error("" + SystemInfo.OS_NAME)
      }
    }

    val missingProcessInfo = ProcessInfo(null, null, null, null)
  }
}
