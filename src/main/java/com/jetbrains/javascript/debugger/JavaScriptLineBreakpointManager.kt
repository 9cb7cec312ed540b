package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.SystemInfoRt
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.nullize
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import org.jetbrains.debugger.Breakpoint
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.LineBreakpointManager
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptRegExpBreakpointTarget
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.sourcemap.SourceMap

class JavaScriptLineBreakpointManager(private val debugProcess: JavaScriptDebugProcess<*>) : LineBreakpointManager(debugProcess) {
  /**
   * Holds only regexp-target breakpoints added by setAnyFirstLineBreakpoint; they are left out of
   * duplicate and top-first-line matching, and their regexps decide in isUseScriptIdTarget whether
   * a script gets an id target.
   */
  private val anyFirstLineBreakpoints = ContainerUtil.createConcurrentList<Breakpoint>()

  /**
   * IDE breakpoints waiting for a source map, keyed by VM; an entry leaves when sourceMapFound
   * resolves it or the breakpoint is removed.
   */
  private val actualLocationNotFound = ContainerUtil.newConcurrentMap<Vm, MutableSet<XLineBreakpoint<*>>>()

  fun isAnyFirstLineBreakpoint(breakpoint: Breakpoint) = anyFirstLineBreakpoints.contains(breakpoint)

  fun setAnyFirstLineBreakpoint(vm: Vm, regExp: String, condition: String? = null) {
    val breakpointManager = vm.breakpointManager
    LOG.assertTrue(breakpointManager.regExpBreakpointSupported)
    anyFirstLineBreakpoints.add(breakpointManager.setBreakpoint(ScriptRegExpBreakpointTarget(regExp), 0, condition = condition))
  }

  fun setMeteorAnyClientScriptBreakpointIfNeed(vm: Vm, regExp: String) {
    // Deduplicates by the target's string form; the cast holds because only regexp targets are
    // ever added to the list.
    if (anyFirstLineBreakpoints.none { (it.target as ScriptRegExpBreakpointTarget).toString() == regExp }) {
      setAnyFirstLineBreakpoint(vm, regExp)
    }
  }

  override fun beforeBreakpointRemoved(breakpoint: XLineBreakpoint<*>, disable: Boolean) {
    // Only a real removal drops the breakpoint from the pending sets; a disabled breakpoint stays
    // pending.
    if (!disable) {
      val iterator = actualLocationNotFound.iterator()
      // Using the map's own iterator lets a VM whose set became empty be removed in place.
      for ((_, value) in iterator) {
        if (value.remove(breakpoint) && value.isEmpty()) {
          iterator.remove()
        }
      }
    }
  }

  private fun isUseScriptIdTarget(location: Location): Boolean {
    if (debugProcess.isFilesOnlyInLocalFileSystem) {
      return true
    }

    // A script whose external URL matches any first-line regexp also gets an id target.
    if (anyFirstLineBreakpoints.isNotEmpty()) {
      val scriptUrl = location.url.toExternalForm()
      for (breakpoint in anyFirstLineBreakpoints) {
        if (breakpoint.target is ScriptRegExpBreakpointTarget) {
          val regExp = breakpoint.target.toString()
          if (match(regExp, scriptUrl)) {
            return true
          }
        }
      }
    }
    return false
  }

  override fun createTarget(breakpoint: XLineBreakpoint<*>?, breakpointManager: BreakpointManager, location: Location, isTemporary: Boolean): BreakpointTarget {
    val script = location.script
    // Temporary breakpoints skip both regexp and id-preference branches and fall through to the
    // last line.
    if (!isTemporary) {
      if (script != null && isUseScriptIdTarget(location)) {
        return BreakpointTarget.ScriptId(script)
      }
      // remote urls without authority fall back to a script name / id target
      if (breakpointManager.regExpBreakpointSupported && (location.url.isInLocalFileSystem || !location.url.authority.isNullOrEmpty())) {
        return ScriptRegExpBreakpointTarget(createNameRegExp(location), debugProcess.getBreakpointLanguageHint(breakpoint, location))
      }
    }
    // Fallback: a name target from the external URL when the script is unknown, otherwise an id
    // target.
    return if (script == null) BreakpointTarget.ScriptName(location.url.toExternalForm()) else BreakpointTarget.ScriptId(script)
  }

  override fun checkDuplicates(newTarget: BreakpointTarget, location: Location, breakpointManager: BreakpointManager): Breakpoint? {
    // Only regexp targets with a known script look for an existing VM breakpoint before the base
    // check runs.
    if (location.script != null && newTarget is ScriptRegExpBreakpointTarget) {
      val breakpoint = findExisting(breakpointManager, location, newTarget)
      if (breakpoint != null) {
        return breakpoint
      }
    }
    return super.checkDuplicates(newTarget, location, breakpointManager)
  }

  private fun findExisting(breakpointManager: BreakpointManager, location: Location, newTarget: ScriptRegExpBreakpointTarget): Breakpoint? {
    for (breakpoint in breakpointManager.breakpoints) {
      val target = breakpoint.target
      // An existing breakpoint whose column is EMPTY_VALUE matches any column on the same line.
      if ((target is ScriptRegExpBreakpointTarget && !isAnyFirstLineBreakpoint(breakpoint) && breakpoint.enabled && breakpoint.line == location.line)) {
        if (breakpoint.column == Breakpoint.EMPTY_VALUE || breakpoint.column == location.column) {
          // The existing breakpoint is reused when the new regexp string ends with its regexp
          // string.
          if (newTarget.toString().endsWith(target.toString())) {
            return breakpoint
          }
        }
      }
    }
    return null
  }

  private fun createNameRegExp(location: Location): String {
    val caseSensitiveUrlOption = System.getProperty("js.debug.url.case.sensitive")
    val caseSensitiveUrl: Boolean
    // Unset property: case-sensitive only if the file system is and files are not all local; set
    // property: empty or "true" (any case) means sensitive, so "false" or "no" mean insensitive.
    caseSensitiveUrl = if (caseSensitiveUrlOption == null) SystemInfoRt.isFileSystemCaseSensitive && !debugProcess.isFilesOnlyInLocalFileSystem
    else caseSensitiveUrlOption.isEmpty() || caseSensitiveUrlOption.toBoolean()

    // Local-only processes that implement FilePathRegExpCreator build the regexp from the file
    // path; every other case uses the URL regexp.
    return if (debugProcess.isFilesOnlyInLocalFileSystem && debugProcess is FilePathRegExpCreator)
      debugProcess.createFilePathRegExp(location.url, debugProcess) else createUrlRegExp(location, caseSensitiveUrl)
  }

  fun sourceMapNotFound(breakpoint: XLineBreakpoint<*>, vm: Vm) {
    actualLocationNotFound.computeIfAbsent(vm, { ContainerUtil.newConcurrentSet() }).add(breakpoint)
  }

  fun sourceMapFound(vm: Vm, map: SourceMap, script: Script?, scriptUrl: Url?): List<Pair<XLineBreakpoint<*>, List<Location>>> {
    // No pending set for this VM means nothing to resolve.
    val xLineBreakpoints = actualLocationNotFound.get(vm) ?: return emptyList()
    if (xLineBreakpoints.isEmpty()) {
      return emptyList()
    }

    var result: MutableList<Pair<XLineBreakpoint<*>, List<Location>>>? = null
    // Removing resolved breakpoints during iteration relies on the concurrent set created in
    // sourceMapNotFound.
    for (breakpoint in xLineBreakpoints) {
      val project = debugProcess.session.project
      val position = getLambdaPosition(breakpoint, project)
      val sourcePosition = breakpoint.sourcePosition
      val actualLocations: List<Location>? = if (sourcePosition == null) {
        null
      }
      else {
        // The column comes from the lambda position, or -1 when there is none.
        getRawLocations(debugProcess, debugProcess.finder.getRemoteUrls(sourcePosition.file), sourcePosition.file, sourcePosition.line, map, script, scriptUrl,
                        position?.column ?: -1)
      }
      // Breakpoints with no source position or no mapped locations stay pending for a later source
      // map.
      if (!actualLocations.isNullOrEmpty()) {
        xLineBreakpoints.remove(breakpoint)
        if (result == null) {
          result = SmartList()
        }
        result.add(Pair(breakpoint, actualLocations))
      }
    }
    return result ?: emptyList()
  }

  fun findTopFirstLineBreakpoints(context: SuspendContext<*>, scriptName: String): List<XLineBreakpoint<*>> {
    val topFrame = context.topFrame
    // Without a top frame the break line is taken as 0, so only line-0 breakpoints can match.
    val breakLine = topFrame?.line ?: 0
    for (breakpoint in context.vm.breakpointManager.breakpoints) {
      if (isAnyFirstLineBreakpoint(breakpoint) || !breakpoint.enabled ||
          (breakpoint.line != 0 && breakpoint.line != breakLine)) {
        continue
      }

      val target = breakpoint.target
      val match = when (target) {
        is ScriptRegExpBreakpointTarget -> match(target.toString(), scriptName)
        is BreakpointTarget.ScriptName -> scriptName == target.toString()
        is BreakpointTarget.ScriptId -> {
          val script = target.script
          // An id target matches the script URL without parameters, in either external or decoded
          // form.
          scriptName == script.url.trimParameters().toExternalForm() || scriptName == script.url.trimParameters().toDecodedForm()
        }
        else -> false
      }

      if (match) {
        // The first matching VM breakpoint decides the result.
        return vmToIdeBreakpoints.get(breakpoint) ?: emptyList()
      }
    }
    return emptyList()
  }

  fun findBreakpoints(vmBreakpoint: Breakpoint): List<XLineBreakpoint<*>> = vmToIdeBreakpoints.get(vmBreakpoint) ?: emptyList()

  fun findBreakpoints(breakpointsHit: List<Breakpoint>): Collection<XLineBreakpoint<*>> {
    for (breakpoint in breakpointsHit) {
      // nullize turns an empty mapping into null, so the first hit breakpoint with IDE breakpoints
      // wins.
      val ideBreakpoints = vmToIdeBreakpoints.get(breakpoint).nullize()
      if (ideBreakpoints != null) {
        return ideBreakpoints
      }
    }
    return emptyList()
  }

  override fun doRunToLocation(position: XSourcePosition): List<Breakpoint> {
    val urls = debugProcess.finder.getRemoteUrls(position.file)
    val locations = getRawLocations(debugProcess, urls, position)
    // A file that only takes source-mapped breakpoints cannot fall back to its raw URL, so an
    // error is reported and nothing is set.
    return if (locations.isEmpty() && debugProcess.finder.isOnlySourceMappedBreakpoints(position.file)) {
      val message = "Cannot run to location, source location is not mapped: " + position
      debugProcess.session.reportError(message)
      LOG.warn(message)
      emptyList()
    }
    else if (locations.isEmpty()) {
      // Unmapped position: one temporary breakpoint on the first remote URL at the same line,
      // column from SourceInfo or -1.
      listOfNotNull(doSetBreakpoint(debugProcess.activeOrMainVm!!, null, Location(urls.first(), position.line, (position as? SourceInfo)?.column ?: -1), true))
    }
    else {
      // One temporary breakpoint per mapped location; failed settings are dropped.
      locations.mapNotNull { doSetBreakpoint(debugProcess.activeOrMainVm!!, null, it, true) }
    }
  }
}
