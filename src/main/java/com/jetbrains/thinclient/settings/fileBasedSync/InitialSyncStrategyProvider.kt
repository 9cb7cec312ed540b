package com.jetbrains.thinclient.settings.fileBasedSync

/** Chooses the initial sync strategy of a settings file from its snapshot. */
interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}
