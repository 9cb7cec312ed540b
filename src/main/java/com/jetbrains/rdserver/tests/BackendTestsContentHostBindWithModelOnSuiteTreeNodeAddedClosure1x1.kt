/*
 * Sends a SuiteTreeNodeAdded event for a test or suite node to the content model, marked by
 * isSuite. It then registers the proxy with the host under the execution id the listener returned.
 */
package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.jetbrains.codeWithMe.model.SuiteTreeNodeAdded
import com.jetbrains.codeWithMe.model.TestsRunContentModel

internal class BackendTestsContentHostBindWithModelOnSuiteTreeNodeAddedClosure1x1(
    private val listener: BindWithModelListener,
    private val testProxy: SMTestProxy,
    private val isSuite: Boolean,
    private val parentNodeId: Int,
    private val nodeId: Int,
    private val testsRunContentModel: TestsRunContentModel,
    private val host: BackendTestsContentHost
) : () -> Unit {

    override fun invoke() {
        // A non-null reason means the event is not forwarded
        if (BindWithModelListener.abortReason() != null) {
            return
        }
        // A proxy without an execution id gets no event and no registration.
        val executionId = listener.getExecutionId(testProxy) ?: return
        val added = SuiteTreeNodeAdded(
            isSuite,
            listener.encodeProtocolLocationUrl(testProxy),
            parentNodeId,
            testProxy.name,
            nodeId,
            executionId
        )
        testsRunContentModel.testEvent.fire(added)
        // This follows the fire call, so it is skipped whenever the abort check or a missing id
        // returns early.
        host.registerProxy(testProxy, executionId)
    }
}
