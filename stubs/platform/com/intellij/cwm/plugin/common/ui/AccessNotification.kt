// Stand-in for the IDE's shared-session plug-in: asks the host user whether a client may do something. With nobody at
// a screen here, the request is printed and declined.
package com.intellij.cwm.plugin.common.ui

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CompletableFuture

object AccessNotification {
  /** The host user's answer: true to allow. */
  @JvmStatic
  fun showStrictAccessNotification(project: Project?, lifetime: Lifetime, message: String, accessControllerName: String): CompletableFuture<Boolean> {
    println("[access request from $accessControllerName] $message -> declined")
    return CompletableFuture.completedFuture(false)
  }
}
