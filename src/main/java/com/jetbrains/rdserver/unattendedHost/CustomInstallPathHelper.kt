package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks, at the host's start, that the folder the host runs from is there and can be read. */
internal object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = Path.of(PathManager.getHomePath())
    if (!Files.isDirectory(home) || !Files.isReadable(home)) {
      logger.warn("The host's install folder $home is missing or cannot be read")
    }
  }
}
