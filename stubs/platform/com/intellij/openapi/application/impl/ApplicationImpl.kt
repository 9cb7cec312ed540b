// Stand-in for the IDE platform: the application the launcher creates: services from plugin.xml, the Swing
// event thread as the dispatch thread, a pooled executor, and a read/write lock for read and write actions.
package com.intellij.openapi.application.impl

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.intellij.openapi.diagnostic.Logger
import java.awt.EventQueue
import java.awt.GraphicsEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

open class ApplicationImpl(val descriptor: PluginDescriptor, private val unitTestMode: Boolean = false) : UserDataHolderBase(), Application, ComponentManagerEx {
  private val services = ServiceContainer(this, PLATFORM_SERVICES + descriptor.applicationServices)
  private val bus = MessageBus()
  private val pool = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  private val lock = ReentrantReadWriteLock()
  private val exited = CountDownLatch(1)
  @Volatile private var disposed = false
  /**
   * Unlike the IDE, which cancels the application's coroutine scope when it is disposed, this stub
   * leaves the scope running after dispose.
   */
  override val coroutineScope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob())

  init {
    ApplicationManager.setApplication(this)
    descriptor.applicationListeners.forEach { subscribeListener(this, bus, descriptor, it.attributes) }
  }

  override fun <T> getService(serviceClass: Class<T>): T = services.getService(serviceClass, true) as T
  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? = services.getService(serviceClass, false)
  override suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed

  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)
  /**
   * The modality state is ignored here, unlike the IDE, which holds the runnable back until that
   * state allows it.
   */
  override fun invokeLater(runnable: Runnable, state: ModalityState) = EventQueue.invokeLater(runnable)
  override fun invokeAndWait(runnable: Runnable) = if (isDispatchThread) runnable.run() else EventQueue.invokeAndWait(runnable)
  override fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)
  override fun executeOnPooledThread(action: Runnable): Future<*> = pool.submit(action)
  override fun <T> executeOnPooledThread(action: Callable<T>): Future<T> = pool.submit(action)

  override fun runReadAction(action: Runnable) = lock.read { action.run() }
  override fun <T> runReadAction(computation: Computable<T>): T = lock.read { computation.compute() }
  override fun <T, E : Throwable> runReadAction(computation: ThrowableComputable<T, E>): T = lock.read { computation.compute() }
  override fun runWriteAction(action: Runnable) = lock.write { action.run() }
  override fun <T> runWriteAction(computation: Computable<T>): T = lock.write { computation.compute() }
  override fun <T, E : Throwable> runWriteAction(computation: ThrowableComputable<T, E>): T = lock.write { computation.compute() }

  override fun isDispatchThread(): Boolean = EventQueue.isDispatchThread()
  override fun assertIsDispatchThread() = check(isDispatchThread) { "Access is allowed from the event dispatch thread only" }
  override fun isReadAccessAllowed(): Boolean = isDispatchThread || lock.readHoldCount > 0 || lock.isWriteLockedByCurrentThread
  override fun isWriteAccessAllowed(): Boolean = lock.isWriteLockedByCurrentThread
  override fun assertWriteAccessAllowed() = check(isWriteAccessAllowed) { "Write access is allowed inside write-action only" }
  override fun isUnitTestMode(): Boolean = unitTestMode
  override fun isHeadlessEnvironment(): Boolean = GraphicsEnvironment.isHeadless()
  override fun isInternal(): Boolean = java.lang.Boolean.getBoolean("idea.is.internal")

  /** The code the launcher ends the program with once the application has exited. */
  @Volatile var exitCode: Int = 0
    private set

  /**
   * Unlike the IDE, which starts itself again, this stub only exits.
   */
  override fun restart() = exit()
  override fun exit() = exit(false, true, false)
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) = exit(force, exitConfirmed, restart, exitCode)
  /**
   * Unlike the IDE, which may ask the user to confirm and may restart, this stub ignores force,
   * exitConfirmed and restart.
   */
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean, exitCode: Int) {
    this.exitCode = exitCode
    // as the IDE does, the open projects are closed before the application's services end
    getServiceIfCreated(ProjectManager::class.java)?.let { projects -> projects.openProjects.forEach(projects::closeAndDispose) }
    Disposer.dispose(this)
  }

  override fun dispose() {
    disposed = true
    services.dispose()
    pool.shutdownNow()
    exited.countDown()
  }

  /** Blocks the launcher's main thread until the application exits. */
  fun waitForExit() = exited.await()
}

/** Subscribes a listener registered in plugin.xml to its topic, the Topic constant of the listener interface, on [owner]'s [bus]. */
internal fun subscribeListener(owner: ComponentManager, bus: MessageBus, descriptor: PluginDescriptor, attributes: Map<String, String>) {
  try {
    val topicClass = Class.forName(attributes.getValue("topic"), true, descriptor.classLoader)
    val topic = topicClass.fields.map { it.get(null) }.filterIsInstance<Topic<*>>().first { it.listenerClass == topicClass }
    val listener = ServiceContainer.instantiate(owner, Class.forName(attributes.getValue("class"), true, descriptor.classLoader))
    @Suppress("UNCHECKED_CAST")
    bus.connect(owner).subscribe(topic as Topic<Any>, listener)
  }
  catch (e: Throwable) {
    Logger.getInstance(ApplicationImpl::class.java).error("cannot subscribe listener ${attributes["class"]}", e)
  }
}
