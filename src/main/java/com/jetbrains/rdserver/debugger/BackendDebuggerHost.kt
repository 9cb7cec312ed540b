package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.XSourcePositionImpl
import com.jetbrains.codeWithMe.model.AdditionalActions
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerModel
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.CodeWithMeSuspendContextModel
import com.jetbrains.codeWithMe.model.ConsoleInfo
import com.jetbrains.codeWithMe.model.SessionPortForwarding
import com.jetbrains.codeWithMe.model.SessionTabInfo
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The host's side of the debugger for one client: the client's debugger model, the debug processes the client sees
 * through lux (the host's own debugger UI forwarded) and whether the client's editor shows its own value popups.
 */
@Service(Service.Level.PROJECT)
class BackendDebuggerHost(val session: ClientProjectSession) : LifetimedService() {
  val project: Project get() = session.project

  /** The client's debugger model. */
  val debuggerModel = CodeWithMeDebuggerModel()

  /** The lifetime of each debug process shown through lux, ended when the process stops. */
  val luxLifetimeMap = ConcurrentHashMap<XDebugProcess, LifetimeDefinition>()

  /** The port forwarding offered for each debug process. */
  val processToPFSession = ConcurrentHashMap<XDebugProcess, SessionPortForwarding>()

  private val lastProcessId = AtomicInteger()

  /**
   * Follows the host's debug process in the client's model: on its first pause the client gets the session's model,
   * and on each pause and resume the place the program stopped at, until the session stops.
   */
  fun syncDebugProcessToProtocol(debugProcess: XDebugProcess) {
    val sessionModel = AtomicReference<CodeWithMeDebuggerSessionModel?>(null)
    debugProcess.session.addSessionListener(object : XDebugSessionListener {
      override fun sessionPaused() {
        serviceLifetime.launch(action = BackendDebuggerHostSyncDebugProcessToProtocol0SessionPausedClosure3x1(sessionModel, this@BackendDebuggerHost, debugProcess))
      }

      override fun sessionResumed() {
        if (sessionModel.get() == null) return
        serviceLifetime.launch(action = BackendDebuggerHostSyncDebugProcessToProtocol0SessionResumedClosure3x1(sessionModel))
      }

      override fun sessionStopped() {
        sessionModel.getAndSet(null)?.let { debuggerModel.sessions.remove(it) }
      }
    })
  }

  /** The client's model of the debug process's session. */
  internal fun createSessionModel(debugProcess: XDebugProcess): CodeWithMeDebuggerSessionModel {
    val xSession = debugProcess.session
    val globalSessionId = project.getService(BackendDebuggerSessionHolder::class.java).getOrCreateGlobalSessionId(xSession)
    val processId = lastProcessId.incrementAndGet()
    return CodeWithMeDebuggerSessionModel(
      xSession.sessionName, null, globalSessionId, "", false, "$globalSessionId:$processId", globalSessionId, null, null, processId,
      "Debug", null, ConsoleInfo(null), emptyList(), AdditionalActions(emptyList(), emptyList(), emptyList()),
      processToPFSession[debugProcess], false, null, false
    )
  }

  /** The session's model is shown to the client from now on. */
  internal fun onSessionModelInitialized(sessionModel: CodeWithMeDebuggerSessionModel, debugProcess: XDebugProcess) {
    debuggerModel.sessions.add(sessionModel)
  }

  /** Starts showing the process through lux: the client's hover popups follow the session's pauses until it stops. */
  fun luxDebuggerProcessStarted(debugProcess: XDebugProcess, portForwarding: SessionPortForwarding? = null) {
    val lifetime = LifetimeDefinition(serviceLifetime)
    luxLifetimeMap.put(debugProcess, lifetime)?.terminate()
    if (portForwarding != null) processToPFSession[debugProcess] = portForwarding
    debugProcess.session.addSessionListener(BackendDebuggerHostBindWithModelLuxDebuggerProcessStartedClosure1x3(this))
    updateHoverPopupsEnabled()
  }

  fun luxDebuggerProcessStopped(debugProcess: XDebugProcess) {
    BackendDebuggerHostBindWithModelLuxDebuggerProcessStoppedClosure1x1(this, debugProcess).invoke()
    updateHoverPopupsEnabled()
  }

  /** The client's own value popups are off while a session shown through lux is paused: the host's popups show then. */
  fun updateHoverPopupsEnabled() {
    val disablePopups = luxLifetimeMap.keys.any { !it.session.isStopped && it.session.isPaused }
    BackendDebuggerHostBindWithModelLuxDebuggerUpdateHoverPopupsEnabledClosure(this, disablePopups).invoke()
  }

  /** The line breakpoint kinds that can be put on the line of the file open in the editor. */
  fun getAvailableLineBreakpointTypes(position: XSourcePositionImpl, editor: Editor): List<XLineBreakpointType<*>> =
    BackendDebuggerHostBindWithModelAnyDebuggerTypesClosure1x1(this, position, editor).invoke()

  /** Lets each registered customizer add to a debug session's tab as the client shows it. */
  fun customizeTabContent(content: Content, tabInfo: SessionTabInfo, debugProcessInfo: DebugProcessInfo) {
    DebuggerAdditionalTabCustomizer.EP_NAME.extensionList.forEach(BackendDebuggerHostCustomizeTabContentClosure(content, tabInfo, debugProcessInfo))
  }

  companion object {
    /** On for remote clients when the host runs with `-Drdserver.debugger.lux=true`; the local session never uses lux. */
    fun useLuxDebugger(session: ClientAppSession): Boolean =
      !session.isLocal && System.getProperty("rdserver.debugger.lux")?.toBoolean() == true

    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendDebuggerHost = session.getService(BackendDebuggerHost::class.java)

    private val evaluationsInProgress = AtomicInteger()

    /** Non-zero while the host evaluates for a client: value marks asked for meanwhile are left alone. */
    fun executionGuard(): Int = evaluationsInProgress.get()

    /** Runs [action] as such an evaluation. */
    fun <T> guardExecution(action: () -> T): T {
      evaluationsInProgress.incrementAndGet()
      try {
        return action()
      }
      finally {
        evaluationsInProgress.decrementAndGet()
      }
    }

    /** A debug process and its session model as the client has it. */
    class DebugProcessInfo(val debugProcess: XDebugProcess, val model: CodeWithMeDebuggerSessionModel)
  }
}

/**
 * The place a paused program stopped at, as the client's model: whether it stopped on an enabled line breakpoint of
 * the host. The stacks are not sent with it.
 */
internal fun createSuspendContextModel(suspendContext: XSuspendContext, session: ClientProjectSession, debugProcess: XDebugProcess): CodeWithMeSuspendContextModel {
  val position = debugProcess.session.currentPosition
  val onBreakpoint = position != null && XDebuggerManager.getInstance(session.project).breakpointManager.allBreakpoints.any {
    it is XLineBreakpoint<*> && it.isEnabled && it.line == position.line && it.fileUrl == position.file.url
  }
  return CodeWithMeSuspendContextModel(onBreakpoint, null)
}
