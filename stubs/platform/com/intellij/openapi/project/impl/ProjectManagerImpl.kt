// Stand-in for the IDE platform: opens a folder as a project, runs the project activities registered in
// plugin.xml and tells the listeners; closes and disposes it.
package com.intellij.openapi.project.impl

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.ProjectManagerListener
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.util.Disposer
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManagerImpl : ProjectManager() {
  private companion object {
    val LOG: Logger = Logger.getInstance(ProjectManagerImpl::class.java)
  }

  private val projects = CopyOnWriteArrayList<ProjectImpl>()
  private val listeners = CopyOnWriteArrayList<ProjectManagerListener>()
  private val defaultProject by lazy { ProjectImpl(null, PluginDescriptor.current(), default = true) }

  override fun getOpenProjects(): Array<Project> = projects.toTypedArray()
  override fun getDefaultProject(): Project = defaultProject
  override fun addProjectManagerListener(listener: ProjectManagerListener) { listeners.add(listener) }
  override fun addProjectManagerListener(listener: ProjectManagerListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable, Disposable { listeners.remove(listener) })
  }
  override fun removeProjectManagerListener(listener: ProjectManagerListener) { listeners.remove(listener) }

  private fun publisher(): ProjectManagerListener = ApplicationManager.getApplication().messageBus.syncPublisher(ProjectManagerListener.TOPIC)

  /** Opens [path] as a project (or gives the one already open there) and runs its project activities. */
  suspend fun openProject(path: Path): Project {
    val normalized = path.toAbsolutePath().normalize()
    projects.firstOrNull { it.path == normalized }?.let { return it }
    val descriptor = PluginDescriptor.current()
    val project = ProjectImpl(normalized, descriptor)
    Disposer.register(ApplicationManager.getApplication(), project)
    project.opened = true
    projects.add(project)
    // project services registered with preload are created as the project opens; those of clients, in their sessions
    for (service in descriptor.extensions["com.intellij.projectService"].orEmpty().filter { it.attributes.containsKey("preload") && "client" !in it.attributes }) {
      try {
        project.getService(Class.forName(service.attributes["serviceInterface"] ?: service.attributes.getValue("serviceImplementation"), true, descriptor.classLoader))
      }
      catch (e: Throwable) {
        LOG.error("preloading ${service.attributes["serviceImplementation"]} failed", e)
      }
    }
    ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE)
    listeners.forEach { it.projectOpened(project) }
    // a listener that fails is logged, as a failing project activity is; the project stays open
    try {
      publisher().projectOpened(project)
    }
    catch (e: Throwable) {
      LOG.error("a projectOpened listener failed", e)
    }
    // All three extension points run here one after another in the opening coroutine, unlike the
    // platform, which runs post-startup activities after opening and background ones later on a
    // pooled thread.
    for (ep in listOf("com.intellij.postStartupActivity", "com.intellij.backgroundPostStartupActivity", "com.intellij.startupActivity")) {
      for (activity in descriptor.createExtensions<Any>(ep, project)) {
        try {
          when (activity) {
            is ProjectActivity -> activity.execute(project)
            is StartupActivity -> activity.runActivity(project)
          }
        }
        catch (e: Exception) {
          if (e is java.util.concurrent.CancellationException) throw e
          LOG.error("project activity ${activity.javaClass.name} failed", e)
        }
      }
    }
    return project
  }

  override fun closeAndDispose(project: Project): Boolean {
    // Asks no VetoableProjectManagerListener and neither saves the project nor sends
    // projectClosingBeforeSave, as the platform does before closing.
    if (!projects.remove(project)) return false
    listeners.forEach { it.projectClosing(project) }
    publisher().projectClosing(project)
    Disposer.dispose(project)
    listeners.forEach { it.projectClosed(project) }
    publisher().projectClosed(project)
    return true
  }
}
