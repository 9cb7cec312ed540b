package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.codeWithMe.model.TestsRunContentModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The host's test runs as one client sees them: the runs' trees are sent to the client, and the client's choice of a
 * run or of a test to go to comes back to the host's nodes.
 */
@Service(Service.Level.PROJECT)
class BackendTestsContentHost(val session: ClientProjectSession) : LifetimedService() {
  val model = TestsRunContentModel()
  private val proxies = ConcurrentHashMap<Long, MutableMap<String, SMTestProxy>>()
  private val lastExecutionId = AtomicLong()

  /** The run the client selected last. */
  val selectedExecution = Property<Long?>(null)
  /** The node the client asked to go to last. */
  val navigated = Property<SMTestProxy?>(null)

  init {
    serviceLifetime.launch(action = BackendTestsContentHostClosure(this))
  }

  internal fun bindWithModel() {
    model.select.advise(serviceLifetime) { selectedExecution.set(it.executionId) }
    model.navigate.advise(serviceLifetime) { navigation ->
      proxies[navigation.executionId]?.get(navigation.locationUrl)?.let { navigated.set(it) }
    }
  }

  /** A listener for a new test run, with its own execution id. */
  fun newRun(): BindWithModelListener = BindWithModelListener(this, lastExecutionId.incrementAndGet(), model)

  /** Keeps the node so that the client can go to it by its location. */
  internal fun registerProxy(proxy: SMTestProxy, executionId: Long) {
    val url = proxy.locationUrl ?: return
    proxies.computeIfAbsent(executionId) { ConcurrentHashMap() }[url] = proxy
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendTestsContentHost = session.getService(BackendTestsContentHost::class.java)
  }
}
