// Stand-in for the IDE's shared-session plug-in: balloon notifications about the session, printed here.
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import java.awt.Component
import javax.swing.Icon

object UserNotifications {
  @JvmStatic
  fun showCustomGreenNotification(project: Project, displayId: String, title: String, content: String, component: Component?,
                                  position: Balloon.Position, icon: Icon?, action: AnAction?) {
    println("[$displayId] $title${if (content.isNotEmpty()) ": $content" else ""}")
  }
}
