/*
 * Turns the plugin XML into an application through webDeploymentApplication, and
 * WebDeploymentProjectTest hands that application to PluginTest. For each test instance it opens a
 * project in a new temporary folder, which holds web/index.html. update imitates the project view
 * popup for that file. assertRefusedByEditionCheck passes only if the job throws and some
 * throwable in the cause chain says "edition check refuses" and was thrown from the config
 * package. closeProject closes the project and deletes the folder after each test, before
 * PluginTest's own tear-down runs.
 */
package com.jetbrains.plugins.webDeployment

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.PluginTest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText

/** The plugin.xml entries that join the web deployment jobs, as handed to the lead for META-INF/plugin.xml. */
const val WEB_DEPLOYMENT_PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensionPoints>
    <extensionPoint qualifiedName="com.jetbrains.plugins.webDeployment.deploymentConfigurableTabProvider"
                    interface="com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabProvider"/>
  </extensionPoints>
  <extensions defaultNs="com.jetbrains.plugins.webDeployment">
    <deploymentConfigurableTabProvider implementation="com.jetbrains.plugins.webDeployment.ui.config.mappings.MappingsConfigurableTabProvider"/>
  </extensions>
  <extensions defaultNs="com.intellij">
    <projectConfigurable groupId="tools" id="web.server" displayName="Deployment"
                         instance="com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable"/>
    <applicationService serviceImplementation="com.jetbrains.plugins.webDeployment.config.WebServersConfigManagerBaseImpl${'$'}App"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.config.WebServersConfigManagerBaseImpl${'$'}Project"/>
    <projectService serviceInterface="com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager"
                    serviceImplementation="com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManagerImpl"/>
    <projectService serviceInterface="com.jetbrains.plugins.webDeployment.config.WebServersConfigManager"
                    serviceImplementation="com.jetbrains.plugins.webDeployment.config.WebServersConfigManagerImpl"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.config.PublishConfig"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.DeploymentCache"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.AutoUploadComponent"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.conflicts.RemoteChangeNotifier"/>
    <checkinHandlerFactory implementation="com.jetbrains.plugins.webDeployment.UploadCheckinHandlerFactory"/>
    <troubleInfoCollector implementation="com.jetbrains.plugins.webDeployment.DeploymentTroubleInfoCollector"/>
    <virtualFileSystem key="remoteDeploymentFS" implementationClass="com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteDeploymentFileSystem"/>
    <projectService serviceImplementation="com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteEditedFilesUploadingService"/>
    <postStartupActivity implementation="com.jetbrains.plugins.webDeployment.remoteEdit.fs.RemoteEditedFilesUploadingService${'$'}Starter"/>
  </extensions>
  <applicationListeners>
    <listener class="com.jetbrains.plugins.webDeployment.AutoUploadComponent${'$'}AutoUploadProjectManagerListener"
              topic="com.intellij.openapi.project.ProjectManagerListener"/>
  </applicationListeners>
  <actions>
    <action id="PublishGroup.Upload" class="com.jetbrains.plugins.webDeployment.actions.UploadFilesAction" text="Upload"/>
    <action id="PublishGroup.Download" class="com.jetbrains.plugins.webDeployment.actions.DownloadAction" text="Download"/>
    <action id="WebDeployment.CreateFolder" class="com.jetbrains.plugins.webDeployment.actions.CreateSubfolderAction" text="Create Folder"/>
    <action id="WebDeployment.EditRemoteFile" class="com.jetbrains.plugins.webDeployment.remoteEdit.EditRemoteFileAction" text="Edit Remote File"/>
    <action id="WebDeployment.CreateFile" class="com.jetbrains.plugins.webDeployment.actions.CreateFileAction" text="Create File"/>
    <action id="WebDeployment.SetPermissions" class="com.jetbrains.plugins.webDeployment.actions.SetPermissionsAction" text="Permissions..."/>
    <action id="PublishGroup.SyncLocalVsRemote" class="com.jetbrains.plugins.webDeployment.actions.SyncLocalVsRemoteAction" text="Sync with Deployed"/>
    <action id="WebDeployment.ToggleExcludedPath" class="com.jetbrains.plugins.webDeployment.actions.ToggleRemoteExclusionAction" text="Excluded Path"/>
    <action id="WebDeployment.CreateWebProject" class="com.jetbrains.plugins.webDeployment.actions.createproject.CreateWebProjectAction"/>
  </actions>
</idea-plugin>
"""

/** An application of the platform stand-in that has read the entries above. */
fun webDeploymentApplication(): ApplicationImpl =
  ApplicationImpl(PluginDescriptor.load(WEB_DEPLOYMENT_PLUGIN_XML.trim().byteInputStream(), WebDeploymentPluginXmlHolder::class.java.classLoader), true)

/**
 * Its only use is to supply a class loader from this module's classes for reading the XML.
 */
private object WebDeploymentPluginXmlHolder

/** A test with the application above, a project opened in a new folder and its web/index.html; all end after each test. */
abstract class WebDeploymentProjectTest : PluginTest(::webDeploymentApplication) {
  /**
   * These initializers run after PluginTest's constructor, following Kotlin's order; because they
   * call ProjectManager.getInstance(), the application must already exist by then.
   */
  protected val dir: Path = createTempDirectory("webdeploy")
  /**
   * openProject is a suspend function, so runBlocking waits for the project to be open before the
   * test body runs.
   */
  protected val project: Project = runBlocking { (ProjectManager.getInstance() as ProjectManagerImpl).openProject(dir) }
  /**
   * The folder and file are written before the lookup, so findFileByNioFile finds them; if it
   * returned null, !! would fail while the test is being built.
   */
  protected val file: VirtualFile = LocalFileSystem.getInstance().findFileByNioFile(
    dir.resolve("web").createDirectories().resolve("index.html").also { it.writeText("<p>local</p>") })!!

  /** Runs before [PluginTest.tearDown] ends the application. */
  @AfterEach
  fun closeProject() {
    ProjectManager.getInstance().closeAndDispose(project)
    // deleteRecursively returns false instead of throwing, so a folder that cannot be deleted does
    // not fail the test.
    dir.toFile().deleteRecursively()
  }

  /** Updates the action as the project view's popup does for [file]. */
  protected fun update(actionId: String) {
    // !! fails with a NullPointerException if the id is not registered in the XML above.
    val action = ActionManager.getInstance().getAction(actionId)!!
    // Only the project and a one-element file array are answered; any other key gives null.
    val data = DataContext { id ->
      when (id) {
        CommonDataKeys.PROJECT.name -> project
        CommonDataKeys.VIRTUAL_FILE_ARRAY.name -> arrayOf(file)
        else -> null
      }
    }
    // Only update is called, never actionPerformed, so these tests rely on update reaching the
    // deployment settings.
    action.update(AnActionEvent.createFromAnAction(action, null, "ProjectViewPopup", data))
  }
}

/** Runs the job and checks that it ends in the host's edition check, reached from the deployment configuration. */
fun assertRefusedByEditionCheck(job: () -> Unit) {
  try {
    job()
  }
  catch (t: Throwable) {
    // The chain is followed through cause until it is null, so the match may be the thrown error
    // itself or any error it wraps.
    val refusal = generateSequence(t) { it.cause }.firstOrNull { it.message?.contains("edition check refuses") == true }
    kotlin.test.assertNotNull(refusal, "ends in the edition check, not in: $t")
    // At least one stack frame of the refusal must belong to the config package, so a refusal
    // thrown from somewhere else does not pass.
    kotlin.test.assertTrue(refusal.stackTrace.any { it.className.startsWith("com.jetbrains.plugins.webDeployment.config.") })
    // Returning here skips the fail below; every other Throwable has already failed one of the two
    // asserts.
    return
  }
  // This is reached only when the job returns normally.
  kotlin.test.fail("the job went past the edition check")
}
