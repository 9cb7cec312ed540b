/*
 * Suspendable step that creates a symbolic link at linkPath pointing to ideHome and returns the
 * link's path.
 */
package com.jetbrains.rdserver.unattendedHost

import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(
  private val linkPath: Path,
  private val ideHome: Path,
) : suspend (CoroutineScope) -> Path {
  override suspend fun invoke(scope: CoroutineScope): Path {
    // The argument order is link first, target second; this throws if anything already exists at
    // linkPath.
    return Files.createSymbolicLink(linkPath, ideHome)
  }
}
