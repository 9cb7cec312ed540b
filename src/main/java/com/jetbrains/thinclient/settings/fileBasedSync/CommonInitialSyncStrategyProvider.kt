/*
 * Chooses the first sync action for one settings file by comparing its local and remote content.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy = with(snapshot) {
    val contentEqual = localContent.contentEquals(remoteContent)
    if (!contentEqual) {
      // Content differs: an empty local file maps to DELETE_ON_BACKEND, any other to
      // COPY_TO_BACKEND.
      return when (localContent.isEmpty()) {
        true -> InitialSyncStrategy.DELETE_ON_BACKEND
        else -> InitialSyncStrategy.COPY_TO_BACKEND
      }
    }
    return InitialSyncStrategy.NOT_REQUIRED
  }
}
