/*
 * Uses the application, project and web/index.html from WebDeploymentProjectTest, and drives one
 * settings-related entry point per test: the Deployment page, the mappings tab, the sync action's
 * update, the server-folder exclusion toggle and the create-web-project action. Each one is passed
 * to assertRefusedByEditionCheck, except in the default project, where the mappings tab is only
 * expected to be a DeploymentConfigurableTabStub. Data contexts are built from key names, so an
 * action sees only the keys a test answers.
 */
package com.jetbrains.plugins.webDeployment

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys
import com.jetbrains.plugins.webDeployment.config.Deployable
import com.jetbrains.plugins.webDeployment.config.PublishConfig
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabProvider
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabStub
import com.jetbrains.plugins.webDeployment.ui.config.mappings.MappingsConfigurableTabProvider
import org.apache.commons.vfs2.VFS
import org.junit.jupiter.api.Test
import kotlin.test.assertFalse
import kotlin.test.assertIs

/**
 * The deployment settings page, its mappings tab, the local-vs-server sync, excluding a server
 * folder and creating a web project: each ends in the host's edition check.
 */
class DeploymentSettingsAndSyncJobsTest : WebDeploymentProjectTest() {
  @Test
  fun `the deployment settings page ends in the edition check when it reads the servers`() {
    // single() fails unless exactly one projectConfigurable is registered; the shared plugin XML
    // declares one.
    val page = app.descriptor.createExtensions<Configurable>("com.intellij.projectConfigurable", project).single()
    assertRefusedByEditionCheck { page.createComponent() }
  }

  @Test
  fun `the mappings tab ends in the edition check when it loads the project's mappings`() {
    val provider = DeploymentConfigurableTabProvider.EP_NAME.extensionList.single()
    assertIs<MappingsConfigurableTabProvider>(provider)
    // A fresh, empty holder is passed as the tab's user data.
    assertRefusedByEditionCheck { provider.reset(project, UserDataHolderBase()) }
  }

  @Test
  fun `in the default project the mappings tab is only a note`() {
    val provider = DeploymentConfigurableTabProvider.EP_NAME.extensionList.single()
    // In the default project the provider is expected to return only the stub, without loading
    // mappings.
    val tab = provider.createTab(ProjectManager.getInstance().defaultProject, null, UserDataHolderBase())
    assertIs<DeploymentConfigurableTabStub>(tab)
  }

  @Test
  fun `sync with the server of a project file ends in the edition check`() =
    assertRefusedByEditionCheck { update("PublishGroup.SyncLocalVsRemote") }

  /**
   * The data function answers by key name and the place is "RemoteHostPopup"; !! fails at once if
   * the id is not in the plugin XML.
   */
  private fun event(actionId: String, data: (String) -> Any?): Pair<com.intellij.openapi.actionSystem.AnAction, AnActionEvent> {
    val action = ActionManager.getInstance().getAction(actionId)!!
    return action to AnActionEvent.createFromAnAction(action, null, "RemoteHostPopup", DataContext { data(it) })
  }

  @Test
  fun `excluding a server folder ends in the edition check when the browser gives the project's deployment settings`() {
    // The temporary project folder, opened through Commons VFS, serves as the selected server
    // item.
    val remote = VFS.getManager().resolveFile(dir.toUri())
    // getNextId gives the server an id that no other config in this run has.
    val server = Deployable.create(WebServerConfig(WebServerConfig.getNextId()))
    val (action, event) = event("WebDeployment.ToggleExcludedPath") { id ->
      when (id) {
        CommonDataKeys.PROJECT.name -> project
        WebDeploymentDataKeys.REMOTE_ITEMS.name -> arrayOf(remote)
        WebDeploymentDataKeys.DEPLOYABLE.name -> server
        // This lookup runs only when the action asks for the key, which happens inside
        // actionPerformed, so a refusal thrown while the service is being obtained still lands
        // inside the assert block.
        WebDeploymentDataKeys.PUBLISH_CONFIG.name -> PublishConfig.getInstance(project)
        else -> null
      }
    }
    assertRefusedByEditionCheck { action.actionPerformed(event) }
  }

  @Test
  fun `create web project is not offered by this host, and ends in the edition check when the wizard reads the default settings`() {
    // Only a context component is supplied; there is no project key.
    val (action, event) = event("WebDeployment.CreateWebProject") { id ->
      if (id == PlatformDataKeys.CONTEXT_COMPONENT.name) javax.swing.JPanel() else null
    }
    action.update(event)
    // update hides and disables the action, yet the next line still performs it, so the check is
    // reached regardless of what update decides.
    assertFalse(event.presentation.isEnabledAndVisible)
    assertRefusedByEditionCheck { action.actionPerformed(event) }
  }
}
