/*
 * At project startup, starts the recent-project tracking loop for that project, but only when no
 * state code is read and the host manager reports unattended mode.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager

class UnattendedHostProjectListenerForStatus : ProjectActivity {
    override suspend fun execute(project: Project) {

        // Only track recent projects when the host runs in unattended mode
        if (UnattendedHostRecentTrackingHelper.readStateCode().let { code ->
            when {
                // A non-null state code skips tracking even in unattended mode, and a missing
                // manager instance also ends up skipping it.
                code != null -> true
                UnattendedHostManager.tryGetInstance()?.isUnattendedMode == true -> false
                else -> true
            }
        }) {
            return
        }

        UnattendedHostRecentTrackingHelper.projectRecentTrackingLoop(project)
    }
}
