/*
 * Project-level service whose only state is a coroutine scope supplied by the platform.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
private class SplitComponentsParentCoroutineScope(val cs: CoroutineScope)
