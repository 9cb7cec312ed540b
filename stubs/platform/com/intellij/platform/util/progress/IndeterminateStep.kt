// Stand-in for the IDE platform: a step of a task whose progress is not measured.
@file:JvmName("IndeterminateStepKt")
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action] as a step titled [text]; the stand-in shows no progress. */
suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
