/*
 * Collects the client's logs for a feedback report. The log folder is zipped into a temporary file
 * on the IO dispatcher. A closure given that zip then also runs on IO, and its result is the
 * returned id.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

/** Zips the client's log folder and uploads the zip; gives the id of the upload. */
internal class ThinClientReportFeedbackServiceCollectLogsClosure2x1(
  private val scope: CoroutineScope,
  private val project: Project,
) : suspend (ProgressReporter) -> String {
  override suspend fun invoke(reporter: ProgressReporter): String {
    val zip = withContext(Dispatchers.IO) { zipLogs() }
    return withContext(Dispatchers.IO, ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(zip))
  }

  private fun zipLogs(): File {
    val logDir = PathManager.getLogDir()
    // createTempFile puts a random part between the prefix and the suffix, so repeated reports get
    // separate files.
    val zip = Files.createTempFile("${project.name}-client-logs", ".zip").toFile()
    ZipOutputStream(zip.outputStream()).use { out ->
      if (Files.isDirectory(logDir)) {
        Files.walk(logDir).use { paths ->
          for (path in paths.filter { it.isRegularFile() }) {
            // Entry names are relative to the log folder and use '/', as zip entries do. For
            // example, sub\idea.log on Windows becomes sub/idea.log.
            out.putNextEntry(ZipEntry(logDir.relativize(path).toString().replace(File.separatorChar, '/')))
            Files.copy(path, out)
            out.closeEntry()
          }
        }
      }
    }
    return zip
  }
}
