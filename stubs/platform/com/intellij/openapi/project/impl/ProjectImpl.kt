// Stand-in for the IDE platform: a project opened from a folder; its services come from plugin.xml.
package com.intellij.openapi.project.impl

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.subscribeListener
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.MessageBus
import java.nio.file.Path

open class ProjectImpl(val path: Path?, descriptor: PluginDescriptor, private val default: Boolean = false) : UserDataHolderBase(), Project {
  private val services = ServiceContainer(this, descriptor.projectServices)
  private val bus = MessageBus(com.intellij.openapi.application.ApplicationManager.getApplication()?.messageBus)
  @Volatile private var disposed = false
  @Volatile var opened = false

  init {
    descriptor.projectListeners.forEach { subscribeListener(this, bus, descriptor, it.attributes) }
  }

  override fun <T> getService(serviceClass: Class<T>): T = services.getService(serviceClass, true) as T
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services.getService(serviceClass, false)
  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed
  override fun getName(): String = path?.fileName?.toString() ?: "Default (Template) Project"
  override fun getBasePath(): String? = path?.toString()?.replace('\\', '/')
  override fun getBaseDir(): VirtualFile? = path?.let { LocalFileSystem.getInstance().findFileByNioFile(it) }
  override fun getLocationHash(): String = name + Integer.toHexString((basePath ?: "").hashCode())
  override fun isOpen(): Boolean = opened && !disposed
  /**
   * Same test as isOpen here; the platform tracks initialization apart from being open, so the two
   * can differ while a project is still opening.
   */
  override fun isInitialized(): Boolean = opened && !disposed
  override fun isDefault(): Boolean = default

  override fun dispose() {
    disposed = true
    bus.dispose()
    services.dispose()
  }

  override fun toString(): String = "Project(name=$name, basePath=$basePath)"
}
