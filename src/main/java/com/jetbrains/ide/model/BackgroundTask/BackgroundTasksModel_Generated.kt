/*
 * Exposes the background tasks model as an extension of a Solution.
 */
package com.jetbrains.ide.model.BackgroundTask

import com.jetbrains.rd.ide.model.Solution

/**
 * The first read creates the model under this key, and later reads return that same instance.
 */
val Solution.backgroundTasksModel get() = getOrCreateExtension("backgroundTasksModel", ::BackgroundTasksModel)
