/*
 * Wraps the sync API's check of whether an initial sync has completed before as a suspend function
 * of a CoroutineScope, returning that Boolean unchanged and ignoring the scope.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsHasInitialSyncCompletedBeforeClosure1x1(private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) :
    suspend (CoroutineScope) -> Boolean {

    public override suspend operator fun invoke(scope: CoroutineScope): Boolean = fileBasedSettingsSyncApi.hasInitialSyncCompletedBefore()
}
