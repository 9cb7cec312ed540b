// Stand-in for the IDE platform: uploads log archives to the maker's support service.
package com.intellij.ide.logsUploader

import java.io.IOException
import java.nio.file.Path

object LogUploader {
  /** Uploads [file] and gives the id of the upload; no upload service is reachable in this build. */
  suspend fun uploadFile(file: Path): String {
    throw IOException("Log upload service is not available: $file")
  }
}
