package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

import kotlinx.coroutines.flow.Flow

/**
 * The host's side of syncing settings files with the client: the host's options folder, its settings files and
 * their content, and whether a first sync was done before. Implemented on the host, called from the client.
 */
interface FileBasedSettingsSyncApi {
  /** Whether a first sync between this client and the host has completed before. */
  suspend fun hasInitialSyncCompletedBefore(): Boolean

  /** Backs up the host's settings files; gives where the backup was written. */
  suspend fun createSettingsBackup(): String

  /** The host's options folder. */
  suspend fun getOptionsDirectoryPath(): String

  /** The host's settings files, relative to its options folder. */
  suspend fun getSettingsFileList(): List<String>

  suspend fun readSettingsFile(file: String): ByteArray

  suspend fun writeSettingsFile(file: String, content: ByteArray)

  /** The host's settings files as they change, each change as it happens. */
  fun getSettingsFileUpdates(): Flow<SettingsFileUpdate>
}
