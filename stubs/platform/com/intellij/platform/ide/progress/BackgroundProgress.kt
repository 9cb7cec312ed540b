// Stand-in for the IDE platform: running a task with a progress shown in the background for a project.
@file:JvmName("TasksKt")
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action]; the stand-in shows no progress indicator. */
suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T =
  coroutineScope(action)
