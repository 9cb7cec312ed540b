package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The command that registers this installation where clients look for hosts: it makes the folder given as its argument
 * and in it a link to the IDE's home, named after the home's folder, replacing a link of that name; then the program
 * exits. Sent to a running host, the host does the same and answers with the link's path.
 */
class UnattendedRegisterBackendLocationStarter : ModernApplicationStarter() {
  override val commandName: String get() = COMMAND

  override fun isHeadless(): Boolean = true

  override suspend fun start(args: List<String>) {
    try {
      val result = register(args)
      if (result.exitCode == 0) println(result.message) else System.err.println(result.message)
      if (result.exitCode != 0) ApplicationManager.getApplication().exit(true, true, false, result.exitCode)
    }
    finally {
      withContext(Dispatchers.EDT, UnattendedRegisterBackendLocationStarterStartClosure2())
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    register(args, currentDirectory)

  /** [args]: the command's name, then the folder (relative to [currentDirectory] if given). */
  internal suspend fun register(args: List<String>, currentDirectory: String? = null): CliResult {
    val folder = args.getOrNull(1) ?: return CliResult(1, "Usage: $COMMAND <folder>")
    val userProvidedDist = (currentDirectory?.let { Path.of(it).resolve(folder) } ?: Path.of(folder)).toAbsolutePath()
    withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure2(userProvidedDist))
    val ideHome = Path.of(PathManager.getHomePath()).toAbsolutePath()
    val linkPath = userProvidedDist.resolve(ideHome.fileName?.toString() ?: "ide")
    if (Files.isSymbolicLink(linkPath)) {
      Files.delete(linkPath)
    }
    else if (Files.exists(linkPath)) {
      return CliResult(1, "$linkPath exists and is not a link")
    }
    withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(linkPath, ideHome))
    return CliResult(0, linkPath.toString())
  }

  companion object {
    const val COMMAND: String = "registerBackendLocation"
  }
}
