@file:JvmName("ProjectLifetimeKt")
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.rd.util.lifetime as disposableLifetime

/** The lifetime of this project: it ends when the project is closed and disposed. */
val Project.lifetime: Lifetime
  get() = disposableLifetime
