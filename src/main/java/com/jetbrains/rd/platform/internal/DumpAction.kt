package com.jetbrains.rd.platform.internal

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import java.io.Writer
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** An internal action that writes a diagnostic dump of some state into a new file under the log folder. */
abstract class DumpAction : DumbAwareAction() {
  /**
   * Writes what [write] produces into `dumps/<action><suffix>-<time>.txt` under the log folder and returns that file.
   */
  protected fun dumpToFile(project: Project, suffix: String, write: (Writer) -> Unit): Path {
    val time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS"))
    val dir = Files.createDirectories(PathManager.getLogDir().resolve("dumps"))
    val file = dir.resolve("${javaClass.simpleName}$suffix-$time.txt")
    Files.newBufferedWriter(file).use(write)
    logger<DumpAction>().info("Dump of ${project.name} written to $file")
    return file
  }
}
