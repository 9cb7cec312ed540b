// Stand-in for the IDE platform: a client session with its own services (created per client on request).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus

open class ClientAppSessionImpl(private val clientId: ClientId, private val kind: ClientKind, private val name: String = clientId.value)
  : UserDataHolderBase(), ClientAppSession {
  /**
   * Unlike the IDE, which creates per-client only the services registered for that kind of client,
   * this stub offers every application service of the current plugin descriptor.
   */
  private val services by lazy { ServiceContainer(this, runCatching { PluginDescriptor.current().applicationServices }.getOrDefault(emptyMap())) }
  private val bus = MessageBus()
  @Volatile private var disposed = false

  override fun getClientId(): ClientId = clientId
  override fun getName(): String = name
  override fun isLocal(): Boolean = kind == ClientKind.LOCAL
  override fun isController(): Boolean = kind == ClientKind.CONTROLLER || kind == ClientKind.LOCAL
  override fun isOwner(): Boolean = kind == ClientKind.OWNER || kind == ClientKind.LOCAL
  override fun isGuest(): Boolean = kind == ClientKind.GUEST
  override fun <T> getService(serviceClass: Class<T>): T = ClientId.withClientId(clientId) { services.getService(serviceClass, true) as T }
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services.getService(serviceClass, false)
  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed
  override fun dispose() {
    disposed = true
    services.dispose()
  }
  override fun toString(): String = "ClientAppSession($clientId)"
}

open class ClientProjectSessionImpl(private val project: Project, private val appSession: ClientAppSession)
  : UserDataHolderBase(), ClientProjectSession {
  private val services by lazy { ServiceContainer(this, runCatching { PluginDescriptor.current().projectServices }.getOrDefault(emptyMap())) }
  @Volatile private var disposed = false

  override fun getProject(): Project = project
  override fun getAppSession(): ClientAppSession = appSession
  override fun getClientId(): ClientId = appSession.clientId
  override fun getName(): String = appSession.name
  override fun isLocal(): Boolean = appSession.isLocal
  override fun isController(): Boolean = appSession.isController
  override fun isOwner(): Boolean = appSession.isOwner
  override fun isGuest(): Boolean = appSession.isGuest
  override fun <T> getService(serviceClass: Class<T>): T = ClientId.withClientId(clientId) { services.getService(serviceClass, true) as T }
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services.getService(serviceClass, false)
  override fun getMessageBus(): MessageBus = project.messageBus
  override fun isDisposed(): Boolean = disposed
  override fun dispose() {
    disposed = true
    services.dispose()
  }
  override fun toString(): String = "ClientProjectSession($clientId, ${project.name})"
}
