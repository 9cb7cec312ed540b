/*
 * Runs ThinClientReportFeedbackServiceCollectLogsClosure2x1, built from the given scope and
 * project, inside reportProgress and returns the string it produces.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress
import kotlinx.coroutines.CoroutineScope

// Collects the logs while reporting progress
internal class ThinClientReportFeedbackServiceCollectLogsClosure2(private val project: Project) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
            return reportProgress(action = ThinClientReportFeedbackServiceCollectLogsClosure2x1(scope, project))
        }
}
