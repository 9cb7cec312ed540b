/*
 * Subscribes to the sync API's settings file updates inside a suspend function object that takes a
 * CoroutineScope, so it can be passed where a suspend lambda is expected; the scope argument is
 * unused.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3(private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) :
    suspend (CoroutineScope) -> Unit {

    // Hands every settings file update to the shared collector.
    public override suspend operator fun invoke(scope: CoroutineScope): Unit {
        // collect suspends until the update stream completes or the calling coroutine is
        // cancelled, so invoke does not return while updates can still arrive.
        fileBasedSettingsSyncApi.getSettingsFileUpdates().collect(FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3x1)
    }
}
