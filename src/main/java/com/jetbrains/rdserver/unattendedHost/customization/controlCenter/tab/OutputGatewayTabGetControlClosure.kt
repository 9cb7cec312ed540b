/*
 * Shows a tab's logs in a read-only text control and keeps them current. Invoking it builds the
 * control, fills it with the logs, then starts a background loop on the lifetime that rereads the
 * logs and sets them on the UI thread.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchLongBackground
import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTextBoxSettings
import com.jetbrains.ide.model.uiautomation.BeTextControl
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.delay

/**
 * Each invocation creates a separate control and starts its own refresh loop on the same lifetime.
 */
internal class OutputGatewayTabGetControlClosure(
    private val project: Project,
    private val tab: OutputGatewayTab,
    private val lifetime: Lifetime
) : () -> BeControl {
    companion object {
        private const val languageId = ""
    }

    override fun invoke(): BeControl {
        val beControl = BeTextControlWithLanguage(
            project.rdProjectId,
            BeTextControl(BeTextBoxSettings()).apply {
                settings.readonly.set(true)
            },
            RdLanguage(languageId),
            null,
            false)

        // Filling the text now keeps the control from staying empty until the first refresh.
        beControl.textControl.text.set(tab.logs)
        lifetime.launchLongBackground {
            // Refresh the shown logs every two seconds
            while (true) {
                delay(2000)

                // The logs are read off the UI thread, and the UI update then sets this snapshot.
                val logs = tab.logs

                // Joining makes each loop pass wait for its UI update, so updates never queue up.
                lifetime.launchOnUi {
                    beControl.textControl.text.set(logs)
                }.join()
            }
        }
        return beControl
    }
}
