/*
 * Emits a SuiteTreeStarted event for a suite to the content model, with its encoded location URL,
 * parent and own node ids, name and execution id. Unlike the suite-started closure, it does not
 * register the proxy with the host.
 */
package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.jetbrains.codeWithMe.model.SuiteTreeStarted
import com.jetbrains.codeWithMe.model.TestsRunContentModel

internal class BackendTestsContentHostBindWithModelOnSuiteTreeStartedClosure1x1(
    private val listener: BindWithModelListener,
    private val suite: SMTestProxy,
    private val parentNodeId: Int,
    private val nodeId: Int,
    private val testsRunContentModel: TestsRunContentModel
) : () -> Unit {

    override fun invoke() {
        // A non-null reason means the event is not forwarded
        if (BindWithModelListener.abortReason() != null) {
            return
        }
        // When the listener has no execution id for the suite, the method returns early and fires
        // nothing.
        val executionId = listener.getExecutionId(suite) ?: return
        val started = SuiteTreeStarted(
            listener.encodeProtocolLocationUrl(suite),
            parentNodeId,
            suite.name,
            nodeId,
            executionId
        )
        testsRunContentModel.testEvent.fire(started)
    }
}
