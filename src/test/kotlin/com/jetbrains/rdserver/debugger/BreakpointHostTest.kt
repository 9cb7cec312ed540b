/*
 * Checks that the breakpoint host keeps the host's XDebugger line breakpoints and a guest's
 * breakpoint map in step, in both directions. A test line-breakpoint type is registered through
 * the plugin XML so that the host model can list it. The test waits for that type list, then adds,
 * toggles and removes breakpoints on one side and reads them on the other. Apart from the initial
 * type list, which is polled, every change is asserted right after it is made.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.CWMLineBreakpointModel
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Its id "test-line" is the key the host model lists among breakpoint types and the type a guest
 * model names.
 */
class TestLineBreakpointType : XLineBreakpointType<XBreakpointProperties<*>>("test-line", "Test line")

/** The host's line breakpoints and a guest's, kept in step by the breakpoint host. */
class BreakpointHostTest : PluginTest("""
    <idea-plugin><id>test</id><extensions defaultExtensionNs="com.intellij">
      <xdebugger.breakpointType implementation="com.jetbrains.rdserver.debugger.TestLineBreakpointType"/>
    </extensions></idea-plugin>""".trimIndent()) {
  private val project = ProjectManager.getInstance().defaultProject
  /**
   * Joined when the test instance is built, so the guest's project session exists before the test
   * body looks it up.
   */
  private val guest = joinClient(lifetime, null, "guest-breakpoint-test")

  @Test
  fun `breakpoints set on either side are on both`() {
    val manager = XDebuggerManager.getInstance(project).breakpointManager
    val host = CodeWithMeBreakpointHost.getInstance(ClientSessionsManager.getProjectSession(project, guest.clientId)!!)
    val deadline = System.currentTimeMillis() + 5000
    // Polls up to 5 seconds until the host has published the breakpoint types.
    while (host.model.breakpointTypes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(setOf("test-line"), host.model.breakpointTypes.keys)

    // the guest sets one: the host has it, and the guest turns it off there
    val guestModel = CWMLineBreakpointModel(RdFileIdOld("file", "/src/Main.kt"), 4, "guest-1", "test-line")
    // Putting a model into the map under its own id is how a guest adds a breakpoint, and the host
    // then creates an XLineBreakpoint for it.
    host.model.breakpoints["guest-1"] = guestModel
    val onHost = manager.allBreakpoints.single() as XLineBreakpoint<*>
    assertEquals("file:///src/Main.kt", onHost.fileUrl)
    assertEquals(4, onHost.line)
    // Turning off the guest model's enabled property is mirrored onto the host breakpoint.
    guestModel.isEnabled.set(false)
    assertFalse(onHost.isEnabled)

    // the host sets one: the guest sees it
    @Suppress("UNCHECKED_CAST")
    val type = manager.allBreakpoints.single().type as XLineBreakpointType<XBreakpointProperties<*>>
    manager.addLineBreakpoint(type, "file:///src/Util.kt", 9, null)
    // The guest's entry is excluded by its id, which leaves the model created for the host's
    // breakpoint.
    val fromHost = host.model.breakpoints.values.filterIsInstance<CWMLineBreakpointModel>().single { it.id != "guest-1" }
    // The URL is split back into scheme "file" and path "/src/Util.kt", and both ids are compared
    // as strings.
    assertEquals(RdFileIdOld("file", "/src/Util.kt").toString(), fromHost.fileId.toString())
    assertEquals(9, fromHost.line)

    // the guest removes its breakpoint: the host's goes too
    host.model.breakpoints.remove("guest-1")
    assertTrue(manager.allBreakpoints.none { it === onHost })
    assertEquals(1, manager.allBreakpoints.size)
  }
}
