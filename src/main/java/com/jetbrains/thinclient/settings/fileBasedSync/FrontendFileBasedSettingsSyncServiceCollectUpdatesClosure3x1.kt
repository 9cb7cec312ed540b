/*
 * Writes each host settings update into the client's options folder, deleting the file when the
 * update has no content.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.PathManager
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.SettingsFileUpdate
import kotlinx.coroutines.flow.FlowCollector
import java.nio.file.Files

/** Applies each change of a host settings file to the same file in the client's options folder. */
internal object FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3x1 : FlowCollector<SettingsFileUpdate> {
  override suspend fun emit(value: SettingsFileUpdate) {
    val optionsDir = PathManager.getConfigDir().resolve("options").normalize()
    val target = optionsDir.resolve(value.file).normalize()
    // Both paths are normalized first, so a file such as ../other.xml resolves outside options and
    // fails here instead of being written.
    require(target.startsWith(optionsDir)) { "Settings file outside the options folder: ${value.file}" }
    val content = value.content
    if (content == null) {
      Files.deleteIfExists(target)
    }
    else {
      // Any subfolders the file needs are created first.
      Files.createDirectories(target.parent)
      Files.write(target, content)
    }
  }
}
