package com.jetbrains.rdserver.portForwarding.utils

import java.nio.file.Files
import java.nio.file.Path

/** Reads a process's command line, executable and parent from /proc. */
object LinuxProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val dir = Path.of("/proc", pid.toString())
    if (!Files.isDirectory(dir)) return ProcessInfoUtil.missingProcessInfo
    val commandLine = runCatching {
      String(Files.readAllBytes(dir.resolve("cmdline"))).split('\u0000').filter { it.isNotEmpty() }.joinToString(" ")
    }.getOrNull()
    val executable = runCatching { Files.readSymbolicLink(dir.resolve("exe")) }.getOrNull()
    // /proc/<pid>/stat: "pid (name) state ppid ...", the name may hold spaces and parentheses
    val parentPid = runCatching {
      Files.readString(dir.resolve("stat")).substringAfterLast(')').trim().split(' ')[1].toLong()
    }.getOrNull()
    return ProcessInfoUtil.ProcessInfo(pid, commandLine, executable, parentPid)
  }
}
