/*
 * Generates a test file of the captured size when invoked and returns that File as the block's
 * result.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
    private val fileSize: Long
) : suspend (CoroutineScope) -> File {

    /**
     * The size is passed on unchanged, with no check here for zero or negative values.
     */
    override suspend fun invoke(scope: CoroutineScope): File = FileTransferSimulation.generateTestFile(fileSize)
}
