/*
 * Uses WebDeploymentProjectTest's project and web/index.html to reach upload, download, remote
 * editing, the commit handler and auto upload, and checks that each one stops in the edition check
 * through assertRefusedByEditionCheck. The troubleshooting collector is the exception: it returns
 * just its header.
 */
package com.jetbrains.plugins.webDeployment

import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import com.intellij.troubleshooting.TroubleInfoCollector
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Every web deployment job first asks for the deployment settings, whose services run the host's
 * paid-edition check; with no licensed host that check refuses and the job ends there.
 */
class WebDeploymentJobsTest : WebDeploymentProjectTest() {
  @Test
  fun `upload of a project file ends in the edition check`() = assertRefusedByEditionCheck { update("PublishGroup.Upload") }

  @Test
  fun `download into a project file ends in the edition check`() = assertRefusedByEditionCheck { update("PublishGroup.Download") }

  @Test
  fun `edit remote file ends in the edition check`() = assertRefusedByEditionCheck { update("WebDeployment.EditRemoteFile") }

  @Test
  fun `upload after a commit ends in the edition check when the commit dialog asks for its handler`() {
    // The panel reports the project, no changes, index.html as the only file and a fixed message;
    // any other member it is asked for is not overridden here.
    val panel = object : CheckinProjectPanel {
      override fun getProject() = this@WebDeploymentJobsTest.project
      override fun getSelectedChanges() = emptyList<Change>()
      override fun getVirtualFiles() = listOf(file)
      override fun getCommitMessage() = "change index"
    }
    // single() requires the plugin XML to register exactly one checkinHandlerFactory.
    val factory = app.descriptor.getExtensions<CheckinHandlerFactory>("com.intellij.checkinHandlerFactory").single()
    // The refusal is expected while the handler is being created, before any commit takes place.
    assertRefusedByEditionCheck { factory.createHandler(panel, CommitContext()) }
  }

  @Test
  fun `the project opens, and auto upload ends in the edition check when the deployment options change`() {
    assertTrue(project.isOpen)
    assertFalse(project.isDisposed)
    // syncPublisher delivers optionsChanged on this thread, so a refusal from auto upload's
    // subscriber is thrown inside the lambda.
    assertRefusedByEditionCheck { project.messageBus.syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG).optionsChanged() }
  }

  @Test
  fun `the troubleshooting report's deployment section holds only its header, as no deployment plug-in is installed here`() {
    val collector = app.descriptor.getExtensions<TroubleInfoCollector>("com.intellij.troubleInfoCollector").single()
    assertEquals("Deployment", collector.toString())
    // The expected text is only the header line with its trailing newline.
    assertEquals("=====DEPLOYMENT SETTINGS=====\n", collector.collectInfo(project))
  }
}
