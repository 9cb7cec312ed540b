/*
 * Checks that BackendTestsContentHost forwards a host test run to the guest as tree events and
 * maps a guest's request to go to a test back to the host's test proxy. A run from newRun is fed
 * suite and node events, and each one becomes a TestsModel on the testEvent signal. Node ids link
 * each child to its parent. After onTestingFinished, further events are dropped. Navigation goes
 * the other way, through the model's navigate signal into host.navigated.
 */
package com.jetbrains.rdserver.tests

import com.intellij.execution.testframework.sm.runner.SMTestProxy
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.SuiteStarted
import com.jetbrains.codeWithMe.model.SuiteTreeNodeAdded
import com.jetbrains.codeWithMe.model.TestNavigation
import com.jetbrains.codeWithMe.model.TestsModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue

/** A test run of the host as a guest sees it, and the guest going to one of its tests. */
class TestsContentHostTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private val project = ProjectManager.getInstance().defaultProject
  private val guest = joinClient(lifetime, null, "guest-tests-test")

  @Test
  fun `the run's tree reaches the guest, which can go to a test`() {
    val host = BackendTestsContentHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    val events = ArrayList<TestsModel>()
    host.model.testEvent.advise(host.serviceLifetime) { events.add(it) }
    val suite = SMTestProxy("MathTest", true, "java:suite://MathTest")
    val test = SMTestProxy("adds", false, "java:test://MathTest/adds")
    suite.addChild(test)

    val run = host.newRun()
    run.onSuiteStarted(suite)
    run.onSuiteTreeNodeAdded(test)
    run.onTestingFinished()
    run.onSuiteFinished(suite)                                  // after the run ended nothing more is sent

    assertEquals(2, events.size)
    val started = events[0] as SuiteStarted
    val added = events[1] as SuiteTreeNodeAdded
    // The top suite's parent id is 0.
    assertEquals(0, started.parentNodeId)
    // The test's parent id is the suite's node id, which links the tree.
    assertEquals(started.nodeId, added.parentNodeId)
    assertEquals("adds", added.name)

    val deadline = System.currentTimeMillis() + 5000           // the host binds its model in the background
    // The request is fired again every 20 ms until navigated is set or 5 s pass, which covers
    // requests made before the model was bound.
    while (host.navigated.value == null && System.currentTimeMillis() < deadline) {
      host.model.navigate.fire(TestNavigation("java:test://MathTest/adds", added.nodeId, added.executionId))
      Thread.sleep(20)
    }
    assertSame(test, host.navigated.value)
    // Every event carries the single run's execution id.
    assertTrue(events.all { it.executionId == added.executionId })
  }
}
