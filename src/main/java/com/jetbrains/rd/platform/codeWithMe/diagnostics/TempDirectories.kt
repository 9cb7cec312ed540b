package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.deleteRecursively

/** Deletes a temporary file or folder with everything in it; a failure is logged, not thrown. */
@OptIn(kotlin.io.path.ExperimentalPathApi::class)
fun Path.deleteTempDirectory() {
  try {
    if (Files.exists(this)) deleteRecursively()
  }
  catch (e: Exception) {
    logger.warn("Cannot delete $this", e)
  }
}
