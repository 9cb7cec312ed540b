// Stand-in for the IDE platform: running code that may later need to write, under read access.
@file:JvmName("WriteIntentReadActionKt")
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

/** Runs [action] with read access (the stand-in's lock has no separate write-intent level). */
fun <T> writeIntentReadAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })
