/*
 * Wraps the API's options directory lookup in a suspending function value that callers can pass
 * around and run later.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsRemoteBasePathClosure1x1(
    private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) : suspend (CoroutineScope) -> String {

    /**
     * Ignores the given scope and returns the API's path unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) : String {
        return fileBasedSettingsSyncApi.getOptionsDirectoryPath()
    }
}
