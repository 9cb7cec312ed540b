package com.jetbrains.rd.platform.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

/** The running application, or null before it is created or after it is disposed. */
fun getApplicationOrNull(): Application? = ApplicationManager.getApplication()
