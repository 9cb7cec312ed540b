/*
 * Adapts the sync API's settings backup call into a suspend function of a CoroutineScope that
 * returns the API's String result as is, ignoring the scope it receives.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsNotificationClosure1x1x1x2x1(private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) :
    suspend (CoroutineScope) -> String {

    public override suspend operator fun invoke(scope: CoroutineScope): String = fileBasedSettingsSyncApi.createSettingsBackup()
}
