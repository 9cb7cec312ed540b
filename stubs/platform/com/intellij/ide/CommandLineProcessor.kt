// Stand-in for the IDE platform: handles a command line sent to the running IDE: opens each folder named in it
// as a project.
package com.intellij.ide

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

object CommandLineProcessor {
  class CommandLineProcessorResult(val future: CompletableFuture<CliResult>)

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    for (arg in args.filter { !it.startsWith("-") }) {
      val path = (currentDirectory?.let { Path.of(it).resolve(arg) } ?: Path.of(arg)).normalize()
      if (!Files.isDirectory(path)) {
        return CommandLineProcessorResult(CompletableFuture.completedFuture(CliResult(1, "Cannot open $path: not a folder")))
      }
      (ProjectManager.getInstance() as ProjectManagerImpl).openProject(path)
    }
    return CommandLineProcessorResult(CompletableFuture.completedFuture(CliResult.OK))
  }
}
