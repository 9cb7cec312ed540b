/*
 * Mirrors line breakpoints both ways between the host's breakpoint manager and one client's
 * breakpoints model. Each breakpoint is known by a string id held in two maps that are filled
 * together; host breakpoints get ids "host-1", "host-2" and so on, and client breakpoints keep the
 * client's id. Any entry added to the model, by either side, reaches clientAdded, which creates a
 * host breakpoint only for an id it does not know yet and then binds that id's enabled state,
 * suspend policy and condition for the id's lifetime. A thread-local flag keeps a breakpoint made
 * for the client from being sent back as a host one.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointListener
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.CWMBreakpointModelBase
import com.jetbrains.codeWithMe.model.CWMLineBreakpointModel
import com.jetbrains.codeWithMe.model.CodeWithMeBreakpointsModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonBreakpointHostAdviseOnBreakpointPropertiesClosure2
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonBreakpointHostAdviseOnBreakpointPropertiesClosure3
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.vfs.fromModel
import com.jetbrains.rdserver.vfs.toUrl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps the host's line breakpoints and one client's in step: the client sees the host's breakpoints and the kinds of
 * line breakpoints there are, and the breakpoints the client adds, removes, enables or changes are the host's.
 */
@Service(Service.Level.PROJECT)
class CodeWithMeBreakpointHost(val session: ClientProjectSession) : LifetimedService() {
  val model = CodeWithMeBreakpointsModel()
  /**
   * Kept as the inverse of breakpointToId: remember fills both maps and clientRemoved empties
   * both.
   */
  private val idToBreakpoint = ConcurrentHashMap<String, XLineBreakpoint<*>>()
  private val breakpointToId = ConcurrentHashMap<XLineBreakpoint<*>, String>()
  /**
   * One lifetime per id ends that id's property bindings; a new binding for the same id ends the
   * old one first.
   */
  private val bindings = ConcurrentHashMap<String, LifetimeDefinition>()
  private val lastHostId = AtomicInteger()
  /**
   * True only while addLineBreakpoint runs for a client on this thread, so a breakpointAdded
   * callback that arrives during that call is skipped by hostAdded.
   */
  private val addingForClient = ThreadLocal.withInitial { false }
  private val manager get() = XDebuggerManager.getInstance(session.project).breakpointManager

  init {
    serviceLifetime.launch(action = CodeWithMeBreakpointHostClosure(this))
  }

  private fun lineTypes(): List<XLineBreakpointType<*>> =
    XBreakpointType.EXTENSION_POINT_NAME.extensionList.filterIsInstance<XLineBreakpointType<*>>()

  internal fun bindWithModel() {
    model.getCanPutAtTypes.set { args ->
      val file = args.fileId.fromModel(session.appSession)
      // Answers with the ids of the line kinds that accept the given line of the client's file, or
      // an empty list when none does.
      lineTypes().filter { it.canPutAt(file, args.line, session.project) }.map { it.id }
    }
    model.breakpoints.adviseAddRemove(serviceLifetime) { kind, id, breakpointModel ->
      if (kind == AddRemove.Add) clientAdded(id, breakpointModel) else clientRemoved(id)
    }
    // Breakpoints that exist before the listener is added are sent here; the containsKey check in
    // hostAdded keeps a breakpoint seen again from getting a second id.
    manager.allBreakpoints.filterIsInstance<XLineBreakpoint<*>>().forEach(::hostAdded)
    manager.addBreakpointListener(object : XBreakpointListener<XBreakpoint<*>> {
      override fun breakpointAdded(breakpoint: XBreakpoint<*>) {
        if (breakpoint is XLineBreakpoint<*>) hostAdded(breakpoint)
      }

      override fun breakpointRemoved(breakpoint: XBreakpoint<*>) {
        // A breakpoint the client removed is already gone from breakpointToId, so it is not
        // removed from the model twice.
        breakpointToId[breakpoint]?.let { model.breakpoints.remove(it) }
      }

      override fun breakpointChanged(breakpoint: XBreakpoint<*>) {
        val id = breakpointToId[breakpoint] ?: return
        // Only the enabled state follows host changes; the client's binding then finds both values
        // equal and does not set it back.
        model.breakpoints[id]?.isEnabled?.set(breakpoint.isEnabled)
      }
    }, serviceLifetime.createNestedDisposable())
    // the kinds of breakpoints go last: a client that sees them finds the host ready for its breakpoints
    for (type in lineTypes()) {
      model.breakpointTypes[type.id] = LineBreakpointTypeModel(null, type.id, type.title, null, null, null, null, null, null, null, false)
    }
  }

  /** A breakpoint of the host that the client does not know yet is sent to it. */
  private fun hostAdded(breakpoint: XLineBreakpoint<*>) {
    if (addingForClient.get() || breakpointToId.containsKey(breakpoint)) return
    val url = breakpoint.fileUrl
    val protocol = VirtualFileManager.extractProtocol(url) ?: return
    val id = "host-" + lastHostId.incrementAndGet()
    // It is remembered before the model entry is made, so when that entry reaches clientAdded the
    // breakpoint is found and only bound, not created again.
    remember(id, breakpoint)
    val typeId = breakpoint.type?.id ?: return
    model.breakpoints[id] = CWMLineBreakpointModel(RdFileIdOld(protocol, VirtualFileManager.extractPath(url)), breakpoint.line, id, typeId)
  }

  private fun clientAdded(id: String, breakpointModel: CWMBreakpointModelBase) {
    val breakpoint = idToBreakpoint[id] ?: run {
      if (breakpointModel !is CWMLineBreakpointModel) return
      @Suppress("UNCHECKED_CAST")
      val type = lineTypes().firstOrNull { it.id == breakpointModel.breakpointTypeId } as XLineBreakpointType<XBreakpointProperties<*>>? ?: return
      val url = breakpointModel.fileId.toUrl() ?: return
      addingForClient.set(true)
      val created = try {
        manager.addLineBreakpoint(type, url, breakpointModel.line, null)
      }
      finally {
        addingForClient.set(false)
      }
      remember(id, created)
      created
    }
    val lifetime = LifetimeDefinition(serviceLifetime)
    bindings.put(id, lifetime)?.terminate()
    breakpointModel.isEnabled.set(breakpoint.isEnabled)
    breakpointModel.isEnabled.advise(lifetime) { if (breakpoint.isEnabled != it) breakpoint.isEnabled = it }
    breakpointModel.suspendPolicy.advise(lifetime, CommonBreakpointHostAdviseOnBreakpointPropertiesClosure2(breakpoint))
    breakpointModel.condition.advise(lifetime, CommonBreakpointHostAdviseOnBreakpointPropertiesClosure3(breakpoint))
  }

  private fun clientRemoved(id: String) {
    bindings.remove(id)?.terminate()
    // An id with no host breakpoint stops here; the maps are cleared before removeBreakpoint so
    // that the listener's breakpointRemoved finds no id for it.
    val breakpoint = idToBreakpoint.remove(id) ?: return
    breakpointToId.remove(breakpoint)
    manager.removeBreakpoint(breakpoint)
  }

  private fun remember(id: String, breakpoint: XLineBreakpoint<*>) {
    idToBreakpoint[id] = breakpoint
    breakpointToId[breakpoint] = id
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): CodeWithMeBreakpointHost = session.getService(CodeWithMeBreakpointHost::class.java)
  }
}
