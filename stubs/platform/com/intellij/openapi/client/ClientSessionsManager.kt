// Stand-in for the IDE platform: the sessions of the clients joined to the host, per application and per project.
// The local client always has a session; remote clients are added when they connect and removed when they leave.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

/** The application's instance holds the application sessions, a project's instance that project's sessions. */
@Service(Service.Level.APP, Service.Level.PROJECT)
class ClientSessionsManager(private val owner: ComponentManager) {
  fun getSessions(kind: ClientKind): List<ClientSession> =
    if (owner is Project) getProjectSessions(owner, kind) else getAppSessions(kind)

  fun getSession(clientId: ClientId): ClientSession? =
    if (owner is Project) getProjectSession(owner, clientId) else getAppSession(clientId)

  companion object {
    private val appSessions = ConcurrentHashMap<ClientId, ClientAppSession>()
    private val projectSessions = ConcurrentHashMap<Pair<Project, ClientId>, ClientProjectSession>()

    private fun local(): ClientAppSession = appSessions.computeIfAbsent(ClientId.localId) { ClientAppSessionImpl(it, ClientKind.LOCAL) }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> {
      local()
      return appSessions.values.filter { kind.matches(it) }
    }

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = if (clientId == ClientId.localId) local() else appSessions[clientId]

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      getAppSessions(kind).mapNotNull { getProjectSession(project, it.clientId) }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? {
      val appSession = getAppSession(clientId) ?: return null
      projectSessions[project to clientId]?.let { return it }
      val created = ClientProjectSessionImpl(project, appSession)
      return projectSessions.putIfAbsent(project to clientId, created)
             ?: created.also { Disposer.register(appSession, it); preloadClientServices(it, "com.intellij.projectService") }
    }

    /** Adds the session of a client that joined; it is removed again when [session] is disposed. */
    @JvmStatic
    fun addSession(session: ClientAppSession) {
      appSessions[session.clientId] = session
      Disposer.register(session) {
        appSessions.remove(session.clientId, session)
        projectSessions.keys.removeIf { it.second == session.clientId }
        sessionsChanged()
      }
      preloadClientServices(session, "com.intellij.applicationService")
      // its sessions with the open projects, which preload that client's project services
      if (com.intellij.openapi.application.ApplicationManager.getApplication() != null) session.projectSessions
      sessionsChanged()
    }

    private fun sessionsChanged() =
      com.intellij.openapi.application.ApplicationManager.getApplication()?.messageBus?.syncPublisher(ClientSessionsListener.TOPIC)?.sessionsChanged()

    /**
     * Creates, in [session], the services of [ep] (application or project services) that plugin.xml registers with
     * preload for clients of its kind (client="all", "remote", "guest", "controller", "owner" or "local").
     */
    private fun preloadClientServices(session: ClientSession, ep: String) {
      val application = com.intellij.openapi.application.ApplicationManager.getApplication() as? com.intellij.openapi.application.impl.ApplicationImpl ?: return
      val descriptor = application.descriptor
      for (service in descriptor.extensions[ep].orEmpty()) {
        val client = service.attributes["client"] ?: continue
        if (!service.attributes.containsKey("preload")) continue
        if (ClientKind.entries.firstOrNull { it.name.equals(client, ignoreCase = true) }?.matches(session) != true) continue
        val implementation = service.attributes["serviceInterface"] ?: service.attributes["serviceImplementation"] ?: continue
        try {
          session.getService(Class.forName(implementation, true, descriptor.classLoader))
        }
        catch (e: Exception) {
          com.intellij.openapi.diagnostic.Logger.getInstance(ClientSessionsManager::class.java).error("preloading $implementation failed", e)
        }
      }
    }
  }
}

/** Told, on the application's bus and the projects' below it, when a remote client's session is added or removed. */
fun interface ClientSessionsListener {
  fun sessionsChanged()

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<ClientSessionsListener> = com.intellij.util.messages.Topic(ClientSessionsListener::class.java)
  }
}
