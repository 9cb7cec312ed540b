/*
 * Binds one settings file name to the API's read call, giving a suspending function value that
 * fetches that file's bytes when invoked.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSnapshotsAndStrategiesRemoteContentClosure1x1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
    private val file: String) : suspend (CoroutineScope) -> ByteArray {

    override suspend fun invoke(scope: CoroutineScope) : ByteArray {
        return fileBasedSettingsSyncApi.readSettingsFile(file)
    }
}
