// Stand-in for the IDE platform: shows message dialogs; with no screen here, it prints them and takes the first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import java.awt.Component
import javax.swing.Icon

interface MessagesService {
  fun showMessageDialog(project: Project?,
                        parentComponent: Component? = null,
                        message: String?,
                        title: String?,
                        options: Array<String>,
                        defaultOptionIndex: Int = 0,
                        focusedOptionIndex: Int = -1,
                        icon: Icon?,
                        doNotAskOption: DoNotAskOption?,
                        alwaysUseIdeaUI: Boolean = false,
                        helpId: String? = null): Int

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService =
      ApplicationManager.getApplication()?.getServiceIfCreated(MessagesService::class.java) ?: PrintingMessagesService
  }
}

private object PrintingMessagesService : MessagesService {
  override fun showMessageDialog(project: Project?, parentComponent: Component?, message: String?, title: String?,
                                 options: Array<String>, defaultOptionIndex: Int, focusedOptionIndex: Int, icon: Icon?,
                                 doNotAskOption: DoNotAskOption?, alwaysUseIdeaUI: Boolean, helpId: String?): Int {
    println("[$title] $message ${options.joinToString(prefix = "(", postfix = ")")} -> ${options.getOrNull(defaultOptionIndex)}")
    // No dialog appears: the default index is returned as the choice, unlike the platform, which
    // shows a dialog and returns the option the user picks.
    return defaultOptionIndex
  }
}
