package com.jetbrains.plugins.webDeployment

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.troubleshooting.TroubleInfoCollector
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Every web deployment job first asks for the deployment settings, whose services run the host's
 * paid-edition check; with no licensed host that check refuses and the job ends there.
 */
class WebDeploymentJobsTest {
  private val app = webDeploymentApplication()
  private val dir: Path = createTempDirectory("webdeploy")
  private val project: Project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(dir) }
  private val file: VirtualFile = LocalFileSystem.getInstance().findFileByNioFile(
    dir.resolve("web").createDirectories().resolve("index.html").also { it.writeText("<p>local</p>") })!!

  @AfterEach
  fun tearDown() {
    ProjectManager.getInstance().closeAndDispose(project)
    Disposer.dispose(app)
    dir.toFile().deleteRecursively()
  }

  private fun update(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId)!!
    val data = DataContext { id ->
      when (id) {
        CommonDataKeys.PROJECT.name -> project
        CommonDataKeys.VIRTUAL_FILE_ARRAY.name -> arrayOf(file)
        else -> null
      }
    }
    action.update(AnActionEvent.createFromAnAction(action, null, "ProjectViewPopup", data))
  }

  @Test
  fun `upload of a project file ends in the edition check`() = assertRefusedByEditionCheck { update("PublishGroup.Upload") }

  @Test
  fun `download into a project file ends in the edition check`() = assertRefusedByEditionCheck { update("PublishGroup.Download") }

  @Test
  fun `edit remote file ends in the edition check`() = assertRefusedByEditionCheck { update("WebDeployment.EditRemoteFile") }

  @Test
  fun `upload after a commit ends in the edition check when the commit dialog asks for its handler`() {
    val panel = object : CheckinProjectPanel {
      override fun getProject() = this@WebDeploymentJobsTest.project
      override fun getSelectedChanges() = emptyList<Change>()
      override fun getVirtualFiles() = listOf(file)
      override fun getCommitMessage() = "change index"
    }
    val factory = app.descriptor.getExtensions<CheckinHandlerFactory>("com.intellij.checkinHandlerFactory").single()
    assertRefusedByEditionCheck { factory.createHandler(panel, CommitContext()) }
  }

  @Test
  fun `the project opens, and auto upload ends in the edition check when the deployment options change`() {
    assertTrue(project.isOpen)
    assertFalse(project.isDisposed)
    assertRefusedByEditionCheck { project.messageBus.syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG).optionsChanged() }
  }

  @Test
  fun `the troubleshooting report's deployment section holds only its header, as no deployment plug-in is installed here`() {
    val collector = app.descriptor.getExtensions<TroubleInfoCollector>("com.intellij.troubleInfoCollector").single()
    assertEquals("Deployment", collector.toString())
    assertEquals("=====DEPLOYMENT SETTINGS=====\n", collector.collectInfo(project))
  }
}
