package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.jetbrains.codeWithMe.model.TestsRunContentModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Follows one test run on the host and sends its tree to the client: each node gets a number, its parent's number
 * (0 for the root) and the run's execution id.
 */
class BindWithModelListener(
  private val host: BackendTestsContentHost,
  private val executionId: Long,
  private val testsRunContentModel: TestsRunContentModel,
) {
  private val nodeIds = ConcurrentHashMap<SMTestProxy, Int>()
  private val lastNodeId = AtomicInteger()
  @Volatile private var finished = false

  /** The run's id while the run is followed; null once it ended, so late events are dropped. */
  fun getExecutionId(proxy: SMTestProxy): Long? = if (finished) null else executionId

  /** The node's location as the client resolves it. */
  fun encodeProtocolLocationUrl(proxy: SMTestProxy): String? = proxy.locationUrl

  private fun nodeId(proxy: SMTestProxy): Int = nodeIds.computeIfAbsent(proxy) { lastNodeId.incrementAndGet() }

  private fun parentNodeId(proxy: SMTestProxy): Int = proxy.parent?.let { nodeId(it) } ?: 0

  fun onSuiteTreeStarted(suite: SMTestProxy) =
    BackendTestsContentHostBindWithModelOnSuiteTreeStartedClosure1x1(this, suite, parentNodeId(suite), nodeId(suite), testsRunContentModel).invoke()

  fun onSuiteTreeNodeAdded(testProxy: SMTestProxy) =
    BackendTestsContentHostBindWithModelOnSuiteTreeNodeAddedClosure1x1(this, testProxy, testProxy.isSuite, parentNodeId(testProxy), nodeId(testProxy), testsRunContentModel, host).invoke()

  fun onSuiteStarted(suite: SMTestProxy) =
    BackendTestsContentHostBindWithModelOnSuiteStartedClosure1x1(this, suite, parentNodeId(suite), nodeId(suite), testsRunContentModel, host).invoke()

  fun onSuiteFinished(suite: SMTestProxy) =
    BackendTestsContentHostBindWithModelOnSuiteFinishedClosure1x1(this, suite, nodeId(suite), testsRunContentModel).invoke()

  /** The run ended: later events of it are not sent. */
  fun onTestingFinished() {
    finished = true
  }

  companion object {
    /** Why events are held back now (set while the host is being shut down), or null when they are sent. */
    @Volatile
    var pausedReason: String? = null

    fun abortReason(): String? = pausedReason
  }
}
