/*
 * Tracks the registered JavaScript exception breakpoints, keeps the VM's break-on-exception mode
 * in step with them, and matches a thrown exception to one of them. Registering or unregistering a
 * breakpoint updates a shared set under that set's lock. When the derived mode differs from the
 * cached one, the new mode is sent to the active or main VM. findBreakpoint first compares the
 * exception object's class name with each breakpoint's exception name. If that fails, it reads the
 * object's "name" or "type" property asynchronously and tries again.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointProperties
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointType
import com.intellij.util.ThreeState
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler

import gnu.trove.THashSet

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.ObjectValue

class ChromeExceptionBreakpointHandler(private val debugProcess: JavaScriptDebugProcess<*>) : XBreakpointHandler<XBreakpoint<JavaScriptExceptionBreakpointProperties>>(JavaScriptExceptionBreakpointType::class.java) {
    /**
     * Every read and write of this set is done while synchronized on the set itself.
     */
    private val activeBreakpoints = THashSet<XBreakpoint<JavaScriptExceptionBreakpointProperties>>()
    /**
     * Last mode sent to the VM; it is read and written outside the set's lock.
     */
    @Volatile
    private var exceptionCatchMode = ExceptionCatchMode.NONE

    override fun registerBreakpoint(breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>) {
      val mode = synchronized (activeBreakpoints) {
        activeBreakpoints.add(breakpoint)
        if (breakpoint.properties.uncaughtOnly) ExceptionCatchMode.UNCAUGHT else ExceptionCatchMode.ALL
      }
      // Once ALL is cached, a new registration never lowers it: with ALL cached, adding an
      // uncaught-only breakpoint (mode UNCAUGHT) sends nothing.
      if (mode != exceptionCatchMode && exceptionCatchMode != ExceptionCatchMode.ALL) {
        exceptionCatchMode = mode
        // A failure is reported to the session with this prefix, and the call does not wait for
        // the result.
        debugProcess.activeOrMainVm!!.setBreakOnException(mode).rejected(RejectErrorReporter(debugProcess.session, "Cannot set exception catch mode : "))
      }
    }

    override fun unregisterBreakpoint(breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>, temporary: Boolean) {
      val mode = synchronized (activeBreakpoints) {
        activeBreakpoints.remove(breakpoint)
        // The mode is recomputed from every remaining breakpoint: none left gives NONE, any that
        // also catches caught exceptions gives ALL, otherwise UNCAUGHT.
        when {
          activeBreakpoints.isEmpty() -> ExceptionCatchMode.NONE
          activeBreakpoints.any { !it.properties.uncaughtOnly } -> ExceptionCatchMode.ALL
          else -> ExceptionCatchMode.UNCAUGHT
        }
      }

      // Unlike registration, this can lower the mode, for example from ALL to UNCAUGHT when the
      // last breakpoint that is not uncaught-only is removed.
      if (mode != exceptionCatchMode) {
        exceptionCatchMode = mode
        debugProcess.activeOrMainVm!!.setBreakOnException(mode)
      }
    }

    fun findBreakpoint(exceptionData: ExceptionData?): Promise<XBreakpoint<*>?> {
      if (exceptionData == null) {
        return Promises.rejectedPromise("Internal error")
      }

      val exceptionValue = exceptionData.exceptionValue
      // A value that is not an object skips name matching and resolves with a nameless breakpoint,
      // if one exists and is suitable.
      val `object` = exceptionValue as? ObjectValue ?: return Promises.resolvedPromise(getResult(exceptionData, null))

      val className = `object`.className
      // This check is synchronous: the class name must equal a configured exception name exactly.
      if (className != null) {
        synchronized (activeBreakpoints) {
          for (breakpoint in activeBreakpoints) {
            if (className == breakpoint.properties.exceptionName) {
              if (isSuitable(exceptionData, breakpoint)) {
                return Promises.resolvedPromise<XBreakpoint<*>>(breakpoint)
              }
            }
          }
        }
      }

      return `object`.properties.then { variables ->
        var name: Variable? = null
        var type: Variable? = null
        // "name" takes precedence and ends the scan; "type" is used only when no "name" property
        // exists.
        for (variable in variables) {
          if ("name" == variable.name) {
            name = variable
          }
          else if ("type" == variable.name) {
            type = variable
          }

          if (name != null) {
            break
          }
        }

        var exceptionName: String? = null
        (name ?: type)?.let {
          exceptionName = it.value?.valueString
        }

        getResult(exceptionData, exceptionName)
      }
    }

    private fun getResult(exceptionData: ExceptionData, exceptionName: String?): XBreakpoint<*>? {
      val breakpoint = findActiveBreakpoint(exceptionName)
      return if (breakpoint == null || !isSuitable(exceptionData, breakpoint)) null else breakpoint
    }

    private fun isSuitable(exceptionData: ExceptionData, breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>): Boolean {
      // An uncaught-only breakpoint accepts an exception unless it is known to be caught, so an
      // UNSURE state still matches.
      return !breakpoint.properties.uncaughtOnly || exceptionData.isUncaught !== ThreeState.NO
    }

    private fun findActiveBreakpoint(exceptionName: String?): XBreakpoint<JavaScriptExceptionBreakpointProperties>? {
      synchronized(activeBreakpoints) {
        var defaultBreakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>? = null
        // An exact name match wins; otherwise the last nameless breakpoint acts as the catch-all.
        // When exceptionName is null, the first nameless breakpoint is returned at once.
        for (breakpoint in activeBreakpoints) {
          val name = breakpoint.properties.exceptionName
          if (name == null) {
            defaultBreakpoint = breakpoint
            if (exceptionName == null) {
              return defaultBreakpoint
            }
          }
          else if (name == exceptionName) {
            return breakpoint
          }
        }

        return defaultBreakpoint
      }
    }
  }
