/*
 * Wraps the API's settings file listing in a suspending function value, so the remote call waits
 * until a caller invokes it.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSettingsFileListClosure1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) : suspend (CoroutineScope) -> List<String> {

    /**
     * The scope is unused, and the list is returned as the API gives it.
     */
    override suspend fun invoke(scope: CoroutineScope) : List<String> {
        return fileBasedSettingsSyncApi.getSettingsFileList()
    }
}
