// Stand-in for the IDE platform: running a task that reports its progress.
package com.intellij.platform.util.progress

/** Runs [action] with a reporter for [size] work units; the stand-in shows no progress. */
suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(ProgressReporter(size))
