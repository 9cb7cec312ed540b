// Stand-in for the IDE platform: running a computation under read access from a coroutine.
@file:JvmName("ReadActionsKt")
package com.intellij.openapi.application

/** Runs [action] with read access; this stand-in has no write lock to wait for. */
suspend fun <T> readAction(action: () -> T): T = action()
