/*
 * Callback that copies the breakpoints-muted flag from the shared debugger session model into the
 * local XDebugSession, ignoring values this side set itself.
 */
package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.xdebugger.XDebugSession
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rd.framework.base.RdReactiveBase

internal class CommonDebuggerHostSyncBreakpointsMutedClosure2(
    private val model: CodeWithMeDebuggerSessionModel,
    private val session: XDebugSession
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        // Skip changes that originated on this side
        if ((model.areBreakpointsMuted as RdReactiveBase).isLocalChange) return
        // The received flag becomes the session's muted state, so true mutes breakpoints.
        session.setBreakpointMuted(v)
    }
}
