// Stand-in for the IDE platform: running a computation under read access.
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

/** Runs [action] under the application's read lock. */
fun <T> runReadAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })
