package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Finds the folder holding the ssh-agent and ssh-add programs (on Windows, the MSYS one that comes with Git). */
object MsysSshAgentBinariesLocator {
  fun executableName(program: String): String = if (SystemInfo.isWindows) "$program.exe" else program

  /** The first folder on the PATH that holds ssh-agent; fails when there is none. */
  fun getMsysSshAgentDirectory(): Path =
    System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotBlank() }.map { Path.of(it) }
      .firstOrNull { Files.isExecutable(it.resolve(executableName("ssh-agent"))) }
    ?: throw IllegalStateException("ssh-agent is not on the PATH")
}
