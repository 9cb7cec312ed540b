/*
 * Declares the shared logger and a factory that wraps a Progressive in either a modal or a
 * background Task. Also reports the running IDE's build string.
 */
package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Progressive
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project

internal val LOG = Logger.getInstance("#com.jetbrains.plugins.remotesdk.RemoteUpload")
private const val VERSION_FILE = "build.txt"

/**
 * Both branches only forward run to progressive, so the resulting tasks differ just in how the
 * platform presents them (modal dialog versus background progress).
 */
fun createTask(project: Project?, title: String, canBeCancelled: Boolean, isModal: Boolean, progressive: Progressive): Task {
  return if (isModal) object: Task.Modal(project, title, canBeCancelled) {
    override fun run(indicator: ProgressIndicator) {
      progressive.run(indicator)
    }
  }
          else object: Task.Backgroundable(project, title, canBeCancelled) {
            override fun run(indicator: ProgressIndicator) {
              progressive.run(indicator)
            }
          }
}

internal fun getLocalVersion(): String = ApplicationInfo.getInstance().build.asString()
