package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Writes the archive: the host's log folder, then the logs retrieved from the clients, each below its own name. */
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val logsArchive: File,
  private val userLogs: List<Triple<File?, String, String?>>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Compressor.Zip(logsArchive).use { compressor ->
      val prefixGenerator = UniqueNameGenerator()
      compressor.addDirectory(prefixGenerator.generateUniqueName("host"), PathManager.getLogDir())
      archiveUserLogs(userLogs, prefixGenerator, compressor)
    }
  }
}
