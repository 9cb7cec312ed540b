/*
 * Starts a simulated file transfer through the FileTransferSimulationApi instance, using the file
 * name and size captured when the block was built.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferClosure1x3(
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first argument is always false, so instances differ only in name and size.
        FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
    }
}
