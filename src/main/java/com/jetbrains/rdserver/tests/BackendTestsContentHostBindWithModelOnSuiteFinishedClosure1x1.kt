/*
 * Forwards the end of one test suite to the tests run content model as a SuiteFinished event. The
 * event carries the suite name, its node id and the execution id the listener returns for that
 * suite.
 */
package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.jetbrains.codeWithMe.model.SuiteFinished
import com.jetbrains.codeWithMe.model.TestsRunContentModel

internal class BackendTestsContentHostBindWithModelOnSuiteFinishedClosure1x1(
    private val listener: BindWithModelListener,
    private val suite: SMTestProxy,
    private val nodeId: Int,
    private val testsRunContentModel: TestsRunContentModel
) : () -> Unit {

    override fun invoke() {
        // A non-null reason means the event is not forwarded
        if (BindWithModelListener.abortReason() != null) {
            return
        }
        // A suite with no execution id from the listener is skipped, and no event is fired.
        val executionId = listener.getExecutionId(suite) ?: return
        val finished = SuiteFinished(suite.name, nodeId, executionId)
        testsRunContentModel.testEvent.fire(finished)
    }
}
