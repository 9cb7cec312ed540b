// Stand-in for the IDE platform: the running application as a Kotlin value.
@file:JvmName("ApplicationKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application
  get() = ApplicationManager.getApplication()

/** The running application (its JVM name differs from the getter of [application]). */
@JvmName("currentApplication")
fun getApplication(): Application = ApplicationManager.getApplication()
