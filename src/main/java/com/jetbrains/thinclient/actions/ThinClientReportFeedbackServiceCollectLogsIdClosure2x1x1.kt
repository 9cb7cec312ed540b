package com.jetbrains.thinclient.actions

import com.intellij.ide.logsUploader.LogUploader
import kotlinx.coroutines.CoroutineScope
import java.io.File

// Uploads the given log file and returns the id of the upload
internal class ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(private val file: File) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
            return LogUploader.uploadFile(file.toPath())
        }
}
