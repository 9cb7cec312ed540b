/*
 * Deletes the captured file when invoked as a suspending block.
 */
package com.jetbrains.thinclient.actions.internal

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
    private val file: File
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // File.delete signals failure by returning false, not by throwing, and that result is
        // dropped.
        file.delete()
    }
}
