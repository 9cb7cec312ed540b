/*
 * Bridges a JavaScript VM connection to the IDE debug session. When a script is added it looks up
 * the script's source map and re-sets the line breakpoints that gain new locations. On each pause
 * it either continues the VM (filtered or repeated steps, skipped hits) or reports a position or a
 * breakpoint. It maps raw script positions to IDE files through source maps and the file finder. A
 * breakpoint hit passes through processBreakpoint, which evaluates the condition and log
 * expression asynchronously via small consumer classes before asking the session to suspend.
 * Shared state lives in concurrent maps (URL to file, URL to library flag, archive path to file
 * system) plus the preloaded source-map list.
 */
package com.jetbrains.javascript.debugger

import com.google.gson.JsonParseException
import com.intellij.diagnostic.AttachmentFactory
import com.intellij.diagnostic.LogMessageEx
import com.intellij.execution.ExecutionResult
import com.intellij.execution.console.GutterContentProvider
import com.intellij.execution.console.LanguageConsoleBuilder
import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.breakpoints.JavaScriptBreakpointType
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.javascript.debugger.impl.JSDebugTabLayouter
import com.intellij.javascript.debugger.impl.JSDebuggerEditorsProvider
import com.intellij.javascript.debugger.settings.JavaScriptDebuggerSettings
import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.impl.http.HttpVirtualFile
import com.intellij.openapi.vfs.impl.http.RemoteFileState
import com.intellij.psi.search.ProjectScope
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.AppUIUtil
import com.intellij.util.ExceptionUtil
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.OrderedSet
import com.intellij.util.io.AsarFileSystem
import com.intellij.util.io.URLUtil
import com.intellij.xdebugger.DefaultDebugProcessHandler
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.ui.XDebugTabLayouter
import com.jetbrains.javascript.debugger.actions.ToggleExceptionBreakpointAction
import com.jetbrains.javascript.debugger.scripts.SourceTabManager
import com.jetbrains.javascript.debugger.scripts.createVmFile
import com.jetbrains.javascript.debugger.scripts.findRemoteFile
import com.jetbrains.javascript.debugger.sourcemap.ASAR
import com.jetbrains.javascript.debugger.sourcemap.PreloadedSourceMapList
import com.jetbrains.javascript.debugger.sourcemap.canonicalizeUrl
import com.jetbrains.javascript.debugger.sourcemap.collectSourceMaps
import com.jetbrains.javascript.debugger.sourcemap.findSourceMap
import com.jetbrains.javascript.debugger.sourcemap.isInternalNodeJsScript
import com.jetbrains.javascript.debugger.sourcemap.loadFile
import com.jetbrains.javascript.debugger.sourcemap.loadFromDataUri
import com.jetbrains.javascript.debugger.sourcemap.regularFile
import java.io.IOException
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.concurrency.thenRun
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.DebugProcessImpl
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.ExecutionStackView
import org.jetbrains.debugger.LineBreakpointHandler
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.ProcessHandlerWrapper
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.SuspendContextView
import org.jetbrains.debugger.SuspendState
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.sourcemap.MappingEntry
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver
import org.jetbrains.debugger.sourcemap.canonicalizeUrl
import org.jetbrains.io.LocalFileFinder

val LOG = Logger.getInstance(JavaScriptDebugProcess::class.java)

// webpack URLs outside "/./" point to library code rather than project sources
fun isWebpackLibraryFile(url: Url) = url.scheme == "webpack" && !url.path.startsWith("/./")

/**
 * The smart step-into handler passed to the superclass does not step straight into the chosen
 * function: it records the variant in expectedFunction and issues a plain step in, leaving
 * processStepIntoFunction to keep stepping until the top frame matches.
 */
abstract class JavaScriptDebugProcess <T : VmConnection<*>>(session: XDebugSession,
  val finder: DebuggableFileFinder,
  connection: T,
  executionResult: ExecutionResult? = null)
  : DebugProcessImpl<T>(session, connection, JSDebuggerEditorsProvider(), object : JavaScriptSmartStepIntoHandler(session) {
    public override fun startStepInto(variant: FunctionStepIntoVariant, context: XSuspendContext?) {
      val process = mySession.debugProcess as JavaScriptDebugProcess<*>
      process.expectedFunction = variant
      process.continueVm((context as SuspendContextView).activeExecutionStack.suspendContext.vm, StepAction.IN)
    }
  }, executionResult), Disposable {
  // Receives every script the listener adds or removes; sourceMapFound removes and re-adds a
  // script after attaching its first source map.
  internal val sourceTabManager: SourceTabManager = SourceTabManager(this)

  // Written by the smart step-into handler and read and cleared by processStepIntoFunction;
  // @Volatile makes the write visible to whichever thread delivers the next suspend event.
  @Volatile
  internal var expectedFunction: FunctionStepIntoVariant? = null

  // Shared between slot 1 of the handler array and the exception branch of suspended, which asks
  // it for the breakpoint matching the exception data.
  private val exceptionBreakpointHandler: ChromeExceptionBreakpointHandler = ChromeExceptionBreakpointHandler(this)

  open val valueMarkerProvider: V8ValueMarkerProvider? = null

  protected val lineBreakpointManager: JavaScriptLineBreakpointManager = JavaScriptLineBreakpointManager(this)

  // Created on the first getGlobalEvaluator call and reused; consoleCleared empties its values but
  // keeps the instance.
  private var globalEvaluatorOrNull: GlobalEvaluator? = null

  var elementsInspectorEnabled: Boolean = false

  private var layouter: XDebugTabLayouter? = null

  // Memo of index-based library checks keyed by URL; only URLs that the quick path and scheme
  // rules in isLibraryFile leave undecided reach it.
  protected val urlToIsLibraryFile: ConcurrentMap<Url, Boolean> = ContainerUtil.newConcurrentMap()

  // Consulted before any source map is loaded or decoded; a hit attaches the map to the script
  // without reporting it as new.
  internal val preloadedSourceMaps = PreloadedSourceMapList()

  // When true, breakpoints in non-local files get no locations, unmapped raw positions are shifted
  // by the script's start line and column, and source URLs are canonicalized in that mode.
  open val isFilesOnlyInLocalFileSystem: Boolean = false

  // One archive file system per path, filled by getAsarFs with putIfAbsent so concurrent callers
  // end up sharing the first instance stored.
  internal val pathToAsarFs: ConcurrentMap<String, AsarFileSystem> = ContainerUtil.newConcurrentMap()

  // One listener instance serves the main connection and every child connection passed to
  // initChildConnection.
  private val debugEventListener = MyDebugEventListener()

  init {
    LOG.debug { "FileFinder: $finder" }
  }

  // isLineRelationshipComputable is open and runs here during construction, so an override runs
  // before the subclass's own properties are set and must not read them.
  protected val consolePrinter: ConsolePrinter = ConsolePrinter(this, isLineRelationshipComputable())

  init {
    connection.addDebugListener(debugEventListener)
    session.setPauseActionSupported(true)
  }

  // createDebuggerViewSupport is also called during construction, after the listener is attached;
  // overrides must not depend on subclass state.
  val debuggerViewSupport: JavaScriptDebuggerViewSupport = createDebuggerViewSupport()

  // Takes effect only if called before createTabLayouter runs; otherwise the default
  // JSDebugTabLayouter is used.
  fun setLayouter(value: XDebugTabLayouter) {
    layouter = value
  }

  protected open fun createDebuggerViewSupport(): JavaScriptDebuggerViewSupport {
    return JavaScriptDebuggerViewSupport(this)
  }

  protected open fun isLineRelationshipComputable(): Boolean {
    return true
  }

  // Slot 0 handles JavaScriptBreakpointType, slot 1 exceptions, and each further slot a line
  // breakpoint type contributed by a JavaScriptDebugAware extension. The OrderedSet drops repeated
  // classes but keeps extension order, so two extensions naming class A and one naming B give four
  // handlers: line, exception, A, B. All line handlers share lineBreakpointManager.
  final override fun createBreakpointHandlers(): Array<XBreakpointHandler<*>> {
    var additionalHandlers: OrderedSet<Class<out XLineBreakpointType<*>>>? = null
    for (debugAware in JavaScriptDebugAware.EP_NAME.extensions) {
      val breakpointTypeClass = debugAware.breakpointTypeClass
      if (breakpointTypeClass != null) {
        if (additionalHandlers == null) {
          additionalHandlers = OrderedSet<Class<out XLineBreakpointType<*>>>()
        }
        additionalHandlers.add(breakpointTypeClass)
      }
    }

    val lineBreakpointHandler = LineBreakpointHandler(JavaScriptBreakpointType::class.java, lineBreakpointManager)
    return if (additionalHandlers == null) {
      arrayOf<XBreakpointHandler<*>>(lineBreakpointHandler, exceptionBreakpointHandler)
    }
    else {
      Array<XBreakpointHandler<*>>(2 + additionalHandlers!!.size) {
        when (it) {
          0 -> lineBreakpointHandler
          1 -> exceptionBreakpointHandler
          else -> LineBreakpointHandler(additionalHandlers!![it - 2], lineBreakpointManager)
        }
      }
    }
  }

  // Source maps from the remote finder's mappings are collected before the base class sets
  // breakpoints, so breakpoints can already resolve through them.
  override fun doInitBreakpoints(setBreakpoints: Boolean) {
    if (finder is RemoteDebuggingFileFinder) {
      collectSourceMaps(this, finder.mappings)
    }
    super.doInitBreakpoints(setBreakpoints)
  }

  fun forEachScript(scriptProcessor: (Script) -> Boolean) {
    activeOrMainVm?.scriptManager?.forEachScript(scriptProcessor)
  }

  // A DefaultDebugProcessHandler is returned as is; any other handler is wrapped together with
  // this process.
  override fun doGetProcessHandler(): ProcessHandler {
    val processHandler = (super.doGetProcessHandler() as ProcessHandler)
    return if (processHandler is DefaultDebugProcessHandler) processHandler else ProcessHandlerWrapper(this, processHandler)
  }

  // True only without a real process handler; stopAsync then removes every breakpoint from the
  // main VM before detaching.
  protected open val isRemoveAllBreakpointsOnStop: Boolean
    get() = realProcessHandler == null

  // A second call after disposal returns an already resolved null promise. The console editor is
  // disabled on the UI thread, and a failure there is only logged.
  override fun stopAsync(): Promise<*> {
    if (Disposer.isDisposed(this)) {
      return Promises.nullPromise<Any?>()
    }

    val consoleView = session.consoleView
    if (consoleView is LanguageConsoleView) {
      try {
        AppUIUtil.invokeOnEdt(JavaScriptDebugProcessStopAsyncClosure(consoleView))
      }
      catch (e: Exception) {
        LOG.error(e)
      }
    }

    var result: Promise<*>?
    val vm = mainVm
    // With breakpoint removal, detach waits for the removal promise; otherwise it starts at once.
    // Either way the process is disposed right away, before the returned promise settles.
    if (isRemoveAllBreakpointsOnStop && vm != null) {
      result = lineBreakpointManager.removeAllBreakpoints(vm).thenRun { connection.detachAndClose() }
    }
    else {
      result = connection.detachAndClose()
    }
    Disposer.dispose(this)
    return result
  }

  // Looks in the cache, then in an archive, then asks the finder. A cached file that is no longer
  // valid is dropped with remove(url, result), so a newer value stored by another thread survives.
  // New results go in with putIfAbsent, so the first resolution wins; null results are not cached
  // and are looked up again.
  @JvmOverloads
  fun findFile(url: Url, findByName: Boolean = true): VirtualFile? {
    var result = urlToFileCache.get(url)
    if (result != null) {
      if (result.isValid) {
        return result
      }

      urlToFileCache.remove(url, result)
    }

    result = findFileIfAsar(url)
    if (result == null) {
      result = finder.findFile(url, session.project, findByName)
    }

    if (result != null) {
      urlToFileCache.putIfAbsent(url, result)
    }
    return result
  }

  // Returns false after resuming the VM because the top frame is not the chosen function, so the
  // caller must stop handling the event. The first mismatch after repeatStepInto is reset steps
  // out (compareAndSet flips it to true); later mismatches step in. A match clears
  // expectedFunction; no pending variant returns true at once.
  private fun processStepIntoFunction(vm: Vm, context: SuspendContext<*>, script: Script): Boolean {
    val expectedFunction = expectedFunction
    if (expectedFunction != null) {
      val topFrame = context.topFrame
      if (topFrame == null || !compareFunctions(expectedFunction, topFrame, script)) {
        continueVm(vm, if (repeatStepInto.compareAndSet(false, true)) StepAction.OUT else StepAction.IN)
        return false
      }

      this.expectedFunction = null
    }
    return true
  }

  // Decides whether a pause becomes a breakpoint hit, is skipped, or is a plain stop; the default
  // calls processBreakpointsHit without a source-map loader.
  protected open fun getSyntheticSuspend(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    return processBreakpointsHit(context, script)
  }

  // A script without a map gets this one and is re-added to the tab manager at the end. Each
  // breakpoint the manager returns is removed and set again at its new raw locations. The
  // exception is the first one whose location equals the paused top frame's line and column in a
  // matching script: it is processed as the breakpoint just hit. Set promises go into setPromises
  // when a list is passed.
  fun sourceMapFound(vm: Vm, map: SourceMap, script: Script?, scriptUrl: Url? = null, setPromises: MutableList<Promise<*>>? = null) {
    val reAddToSourceTabManager = script != null && script.sourceMap == null
    if (reAddToSourceTabManager) {
      script!!.sourceMap = map
    }

    val breakpoints = lineBreakpointManager.sourceMapFound(vm, map, script, scriptUrl)
    // With no affected breakpoints nothing is re-set and the tab manager is not refreshed either.
    if (breakpoints.isEmpty()) {
      return
    }

    val context = vm.suspendContextManager.context
    val frame = context?.topFrame
    var currentBreakpoint: XBreakpoint<*>? = null
    val promiseRef = if (setPromises == null) null else Ref<Promise<*>>()
    breakpoints@ for (it in breakpoints) {
      val breakpoint = it.first
      val locations = it.second

      if (currentBreakpoint == null && frame != null) {
        for (location in locations) {
          if (frame.line == location.line && frame.column == location.column) {
            val contextScript = context!!.script
            if (contextScript != null && isActualBreakFile(breakpoint, contextScript)) {
              currentBreakpoint = breakpoint
              continue@breakpoints
            }
          }
        }
      }

      // Removing first drops the breakpoint's old raw locations before the mapped ones are set.
      lineBreakpointManager.doRemoveBreakpoint(vm, breakpoint)
      lineBreakpointManager.setBreakpoint(vm, breakpoint, locations, promiseRef)
      if (promiseRef != null) {
        val promise = promiseRef.get()
        if (promise != null) {
          setPromises!!.add(promise)
        }
      }
    }

    if (currentBreakpoint != null) {
      processBreakpoint(context!!, currentBreakpoint, context.script!!)
    }
    if (reAddToSourceTabManager) {
      sourceTabManager.removeScript(script!!)
      sourceTabManager.addScript(script)
    }
  }

  internal fun processBreakpoint(suspendContext: SuspendContext<*>, breakpoint: XBreakpoint<*>, script: Script) {
    processBreakpoint(suspendContext, breakpoint, createSuspendContext(suspendContext, script))
  }

  // When conditions are checked on the IDE side and one exists, it is evaluated asynchronously in
  // the paused frame: the text "false" resumes the VM, while any other result or an evaluation
  // error goes on to the log expression. Without either, the log step runs directly.
  private fun processBreakpoint(suspendContext: SuspendContext<*>, breakpoint: XBreakpoint<*>, xSuspendContext: JavaScriptSuspendContext) {
    val conditionExpression = breakpoint.conditionExpression
    val condition = conditionExpression?.expression
    if (processBreakpointConditionsAtIdeSide && condition != null) {
      xSuspendContext.evaluateExpression(condition)
        .done(JavaScriptDebugProcessProcessBreakpointInlinedDoneClosure(suspendContext, suspendContext, this, suspendContext, breakpoint,
                                                                        xSuspendContext))
        .rejected(JavaScriptDebugProcessProcessBreakpointInlinedRejectedClosure(suspendContext, suspendContext, this, breakpoint,
                                                                                xSuspendContext, suspendContext))
    }
    else {
      processBreakpointLogExpressionAndSuspend(breakpoint, xSuspendContext, suspendContext)
    }
  }

  // With no log expression the session gets null. A successful evaluation passes its text, and a
  // failure passes a message naming the expression, so the hit is reported in every case.
  internal fun processBreakpointLogExpressionAndSuspend(breakpoint: XBreakpoint<*>, xSuspendContext: JavaScriptSuspendContext, suspendContext: SuspendContext<*>) {
    val logExpressionObject = breakpoint.logExpressionObject
    val logExpression = logExpressionObject?.expression
    if (logExpression == null) {
      breakpointReached(breakpoint, null, xSuspendContext, suspendContext)
    }
    else {
      xSuspendContext.evaluateExpression(logExpression)
        .done(JavaScriptDebugProcessProcessBreakpointLogExpressionAndSuspendInlinedDoneClosure(suspendContext, suspendContext, this,
                                                                                               breakpoint, xSuspendContext, suspendContext))
        .rejected(JavaScriptDebugProcessProcessBreakpointLogExpressionAndSuspendInlinedRejectedClosure(suspendContext, suspendContext,
                                                                                                       this, breakpoint, logExpression,
                                                                                                       xSuspendContext, suspendContext))
    }
  }

  // session.breakpointReached returns whether the session stays suspended: if so the pause overlay
  // is shown, otherwise the VM that raised the pause is resumed.
  internal fun breakpointReached(breakpoint: XBreakpoint<*>, evaluatedLogExpression: String?, xSuspendContext: JavaScriptSuspendContext, suspendContext: SuspendContext<*>) {
    if (session.breakpointReached(breakpoint, evaluatedLogExpression, xSuspendContext)) {
      setOverlay(suspendContext)
    }
    else {
      resume(suspendContext.vm)
    }
  }

  open val currentLocationUrl: Url?
    get() = null

  // Acts only when the finder reports changed mappings. Cached URL-to-file results may rest on the
  // old mappings, so the cache is cleared and every breakpoint is re-set on the active or main VM,
  // which must exist or !! throws.
  fun updateRemoteUrlMappings(mappings: List<RemoteUrlMappingBean>) {
    if (finder is RemoteDebuggingFileFinder && finder.updateRemoteUrlMapping(mappings)) {
      urlToFileCache.clear()
      lineBreakpointManager.updateAllBreakpoints(activeOrMainVm!!)
    }
  }

  // Uses the VM of the given context when found, otherwise the active or main VM, which must then
  // exist.
  override fun runToPosition(position: XSourcePosition, context: XSuspendContext?) {
    lineBreakpointManager.runToLocation(position, context?.let { getVm(it) } ?: activeOrMainVm!!)
  }

  // Empty; stopAsync disposes this object so that Disposer.isDisposed turns true, which its first
  // check relies on.
  final override fun dispose() {}

  final override fun createTabLayouter(): XDebugTabLayouter {
    return layouter ?: JSDebugTabLayouter(this)
  }

  // The exception-breakpoint toggle comes first; actions from the execution result, if any, follow
  // in their own order.
  override fun registerAdditionalActions(leftToolbar: DefaultActionGroup, topToolbar: DefaultActionGroup, settings: DefaultActionGroup) {
    leftToolbar.add(ToggleExceptionBreakpointAction())
    val executionResult = executionResult
    if (executionResult != null) {
      val actions = executionResult.actions
      if (actions != null) {
        leftToolbar.addAll(actions.asList())
      }
    }
  }

  fun getLocationsForBreakpoint(vm: Vm, breakpoint: XLineBreakpoint<*>): List<Location> {
    val position = breakpoint.sourcePosition
    if (position == null) {
      LOG.warn("Unable to set breakpoint with null position: " + breakpoint.getFileUrl())
      return emptyList()
    }

    val file = position!!.file
    if (isFilesOnlyInLocalFileSystem && !file.isInLocalFileSystem) {
      return emptyList()
    }

    val urls = finder.getRemoteUrls(file)
    val project = session.project
    val lambdaPosition = getLambdaPosition(breakpoint, project)
    val column = lambdaPosition?.column ?: -1
    val locations = getRawLocations(this, urls, position.file, position.line, sourceColumn = column)
    if (locations.isEmpty()) {
      lineBreakpointManager.sourceMapNotFound(breakpoint, vm)

      // Applies only for a remote finder whose parent has a non-empty authority not on the
      // built-in web server; any file under a `.meteor` project then gets no direct location.
      if (!isFilesOnlyInLocalFileSystem && finder is RemoteDebuggingFileFinder) {
        val impl = finder.parent as? DebuggableFileFinderImpl
        val authority = impl?.authority
        if (!authority.isNullOrEmpty()) {
          if (!JsFileUtil.isOnBuiltInWebServerByAuthority(authority!!)) {
            val isMeteorScript = isMeteorClientScript(file)
            if (isMeteorScript != IsMeteorScriptAnswer.NOT_A_METEOR_SCRIPT) {
              // A possible client script gets one pattern breakpoint instead; for authority
              // localhost:3000 the pattern begins https?://localhost:3000/app/.+\.js followed by
              // PATTERN_PARAMETERS_POSTFIX.
              if (isMeteorScript == IsMeteorScriptAnswer.MAYBE_METEOR_CLIENT_SCRIPT) {
                lineBreakpointManager.setMeteorAnyClientScriptBreakpointIfNeed(vm, "https?://$authority/app/.+\\.js$PATTERN_PARAMETERS_POSTFIX")
              }
              return emptyList()
            }
          }
        }
      }

      if (finder.isOnlySourceMappedBreakpoints(file)) {
        return emptyList()
      }

      return urls.mapTo(SmartList()) { Location(it, position.line, column) }
    }
    else if (locations.size == 1 && lambdaPosition == null) {
      return listOf(locations.first().withoutColumn())
    }
    else {
      return locations
    }
  }

  // Walks up from the file's directory and answers at the first directory with a `.meteor` child:
  // server if that directory is named server, maybe client otherwise. A missing parent, or moving
  // up onto projectBaseDir, ends the walk with NOT_A_METEOR_SCRIPT.
  private fun isMeteorClientScript(file: VirtualFile): IsMeteorScriptAnswer {
    val projectBaseDir = session.project.baseDir
    var parent: VirtualFile = file.parent ?: return IsMeteorScriptAnswer.NOT_A_METEOR_SCRIPT
    do {
      if (parent.findChild(".meteor") != null) {
        if (StringUtil.equals(parent.nameSequence, "server")) {
          return IsMeteorScriptAnswer.METEOR_SERVER_SCRIPT
        }
        else {
          return IsMeteorScriptAnswer.MAYBE_METEOR_CLIENT_SCRIPT
        }
      }
      parent = parent.parent ?: return IsMeteorScriptAnswer.NOT_A_METEOR_SCRIPT
    }
    while (parent != projectBaseDir)

    return IsMeteorScriptAnswer.NOT_A_METEOR_SCRIPT
  }

  protected open fun getBreakpointFileUrl(ideaUrl: String): Url? {
    return Urls.parseFromIdea(ideaUrl)
  }

  // Overwrites any cached file for the URL, unlike findFile, which keeps the first value stored.
  fun saveResolvedFile(url: Url, file: VirtualFile) {
    urlToFileCache.put(url, file)
  }

  // Lookup by file name is allowed only for scripts without a source map.
  fun Script.findFile(): VirtualFile? {
    return findFile(url, sourceMap == null)
  }

  internal fun findMapping(sourceMap: SourceMap, line: Int, column: Int): MappingEntry? {
    val normalizedColumn = if (column == -1) 0 else column
    var entry = sourceMap.mappings.get(line, normalizedColumn)
    if (entry == null) {
      // fall back to the previous line
      entry = sourceMap.mappings.get(line - 1, normalizedColumn)
    }
    return entry
  }

  // Without a mapped source, the script's own file is used at the raw position. With one, the
  // mapped URL is tried through findFile, then as a local file, then relative to the script's
  // directory for sources starting with '.', then through the VFS. If all fail, embedded source
  // content becomes a VM file; without content, the raw position in the script's remote file is
  // returned.
  fun getSourceInfo(rawFunctionName: String?, script: Script, line: Int, column: Int): SourceInfo? {
    val sourceMap = script.sourceMap
    if (sourceMap != null) {
      val mapping = findMapping(sourceMap, line, column)
      if ((mapping?.source ?: -1) == -1) {
        return createSourceInfo(null, rawFunctionName, findFileOrCreateVm(script) ?: return null, line, column, script.url)
      }

      val url = sourceMap.sourceResolver.getSource(mapping!!)
      var file = if (url == null) null else findFile(url)
      var effectiveLocalUrl = url
      if (file == null) {
        val localFileUrl = sourceMap.sourceResolver.getUrlIfLocalFile(mapping)
        if (localFileUrl != null) {
          file = LocalFileFinder.findFile(localFileUrl.path)
          effectiveLocalUrl = localFileUrl
        }
        else {
          val rawSource = sourceMap.sourceResolver.getRawSource(mapping)
          if (rawSource?.firstOrNull() == '.') {
            file = script.findFile()?.parent?.findFileByRelativePath(rawSource!!)
            effectiveLocalUrl = null
          }
          else if (url != null) {
            file = VirtualFileManager.getInstance().findFileByUrl(url.toExternalForm())
          }
        }

        if (file == null) {
          val sourceContent = sourceMap.sourceResolver.getSourceContent(mapping)
          if (sourceContent == null) {
            LOG.warn("Cannot find source file " + url + ", script " + script.url)
            return createSourceInfo(null, rawFunctionName, findRemoteFile(script, script.url) ?: return null, line, column, script.url)
          }

          file = createVmFile(url!!, script, sourceContent, mapping!!.source)
          effectiveLocalUrl = url
        }
      }
      return createSourceInfo(mapping.name, rawFunctionName, file, mapping.sourceLine, mapping.sourceColumn, effectiveLocalUrl)
    }

    val file = findFileOrCreateVm(script) ?: return null
    val addScriptOffset = isFilesOnlyInLocalFileSystem
    return createSourceInfo(null, rawFunctionName, file, line + (if (addScriptOffset) script.line else 0),
                            column + (if (addScriptOffset) script.column else 0), script.url)
  }

  private fun findFileOrCreateVm(script: Script): VirtualFile? {
    return script.findFile() ?: findRemoteFile(script, script.url)
  }

  // An HTTP file whose download failed is refreshed asynchronously and without recursion. The
  // mapped function name wins; otherwise a raw name is normalized, and no name stays null.
  private fun createSourceInfo(sourceFunctionName: String?, rawFunctionName: String?, file: VirtualFile, sourceLine: Int,
                               sourceColumn: Int, url: Url?): SourceInfo {
    if (file is HttpVirtualFile) {
      val fileInfo = file.fileInfo
      if (fileInfo != null && fileInfo.state === RemoteFileState.ERROR_OCCURRED) {
        file.refresh(true, false)
      }
    }
    return SourceInfo(file, sourceLine, sourceColumn,
                      functionName = sourceFunctionName ?: if (rawFunctionName == null) null else normalizeMemberName(rawFunctionName),
                      url = url)
  }

  // The first extension returning a non-null name wins and the rest are not asked. If none
  // answers, (anonymous function) becomes an empty string and other names go through the subclass
  // hook.
  fun normalizeMemberName(name: String): String {
    var s: String? = null
    for (it in JavaScriptDebugAware.EP_NAME.extensions) {
      val result = it.normalizeMemberName(name)
      if (result != null) {
        s = result
        break
      }
    }
    if (s == null) {
      s = if ("(anonymous function)" == name) "" else normalizeMemberNameIfNotProcessedByDebugAware(name)
    }
    return s
  }

  protected open fun normalizeMemberNameIfNotProcessedByDebugAware(name: String): String {
    return name
  }

  fun findFileOrAny(url: Url): VirtualFile? {
    return findFile(url) ?: VirtualFileManager.getInstance().findFileByUrl(url.toExternalForm())
  }

  override fun initChildConnection(childConnection: T) {
    super.initChildConnection(childConnection)

    childConnection.addDebugListener(debugEventListener)
  }

  // The thread name stays empty for the main VM; any other VM must have a name or !! throws.
  protected open fun createSuspendContext(context: SuspendContext<*>, script: Script?,
                                          topFrameSourceInfo: SourceInfo? = null): JavaScriptSuspendContext {
    var threadName = ""
    if (context.vm != mainVm) {
      threadName = context.vm.name!!
    }
    return JavaScriptSuspendContext(this,
                                    ExecutionStackView(
                                      context as SuspendContext<CallFrame>,
                                      debuggerViewSupport as DebuggerViewSupport,
                                      script,
                                      topFrameSourceInfo,
                                      threadName
                                    ))
  }

  // Empty, blob: and javascript: URLs give no map. Data URIs are looked up among preloaded maps by
  // script URL, other URLs by their form canonicalized against the script URL; only on a miss is
  // the map decoded or loaded. Any map found is set on the script, but only a newly loaded one is
  // returned, so scriptAdded calls sourceMapFound only for those.
  protected open fun findSourceMapBeforeAdd(vm: Vm, script: Script, sourceMapUrl: String?): SourceMap? {
    if (sourceMapUrl.isNullOrEmpty() || sourceMapUrl!!.startsWith("blob:") || sourceMapUrl!!.startsWith("javascript:")) {
      return null
    }

    var result: SourceMap? = null
    var sourceMap: SourceMap? = null
    if (URLUtil.isDataUri(sourceMapUrl!!)) {
      sourceMap = preloadedSourceMaps.getByScript(script.url)
      if (sourceMap == null) {
        sourceMap = decodeSourceMap(null, loadFromDataUri(sourceMapUrl!!, script.url, session), script)
        result = sourceMap
      }
    }
    else {
      val parsedUrl = canonicalizeUrl(sourceMapUrl!!, script.url)
      sourceMap = preloadedSourceMaps.get(parsedUrl)
      if (sourceMap == null) {
        sourceMap = findSourceMap(parsedUrl, script, this)
        result = sourceMap
      }
    }
    if (sourceMap != null) {
      script.sourceMap = sourceMap
    }
    return result
  }

  private fun isSameSourceLine(vm: Vm, location1: CallFrame?, location2: CallFrame?): Boolean {
    if (location1 == null || location2 == null) {
      return false
    }

    val scriptManager = vm.scriptManager
    val script1 = scriptManager.getScript(location1) ?: return false
    val script2 = scriptManager.getScript(location2) ?: return false
    if (script1 !== script2) {
      val file1 = script1.findFile() ?: return false
      val file2 = script2.findFile() ?: return false
      if (file1 != file2 && file1.canonicalFile != file2.canonicalFile) {
        return false
      }
    }

    val line1 = location1.line
    val line2 = location2.line
    val sourceMap = script1.sourceMap
    return if (sourceMap == null) line1 == line2 else sourceMap.getSourceLineByRawLocation(line1, location1.column) == sourceMap.getSourceLineByRawLocation(line2, location2.column)
  }

  // Scripts with the VM scheme bypass the user's stepping filters. Other URLs are matched in
  // decoded form without parameters, and any matching filter forbids stepping. Library code is
  // then allowed if library skipping was switched off for this step or the library rule permits
  // it.
  private fun isSteppingAllowed(script: Script): Boolean {
    val url = script.url
    if (!VM_SCHEME.equals(url.scheme)) {
      val steppingFilters = JavaScriptDebuggerSettings.getInstance().computedSteppingFilters
      if (!steppingFilters.isEmpty()) {
        val urlAsString = url.trimParameters().toDecodedForm()
        for (fileNameMatcher in steppingFilters) {
          if (fileNameMatcher.accept(urlAsString)) {
            return false
          }
        }
      }
    }

    return disableDoNotStepIntoLibraries || checkLibraryStepCondition(script)
  }

  private fun checkLibraryStepCondition(script: Script): Boolean {
    return !JavaScriptDebuggerSettings.getInstance().isDoNotStepIntoLibraryCode || !isLibraryFile(script, null)
  }

  // No breakpoint position means a match, and so does a local breakpoint file that the script's
  // source map lists. If the script has a file, isScriptFileEquals decides at the breakpoint line.
  // If it has none, a local breakpoint file is rejected when the map has any local source, and
  // otherwise accepted.
  protected fun isActualBreakFile(breakpoint: XBreakpoint<*>, script: Script): Boolean {
    val breakpointPosition = breakpoint.sourcePosition ?: return true
    val ideBreakpointFile = breakpointPosition.file
    if (ideBreakpointFile.isInLocalFileSystem) {
      val scriptSourceMap = script.sourceMap
      if (scriptSourceMap != null && scriptSourceMap.sourceResolver.findByFile(scriptSourceMap, ideBreakpointFile) != null) {
        return true
      }
    }

    val fileForScript = script.findFile()
    if (fileForScript != null) {
      return isScriptFileEquals(script, fileForScript, ideBreakpointFile, breakpointPosition.line)
    }
    else {
      if (ideBreakpointFile.isInLocalFileSystem) {
        val scriptSourceMap = script.sourceMap
        if (scriptSourceMap != null) {
          for (source in scriptSourceMap.sources) {
            if (source.isInLocalFileSystem) {
              return false
            }
          }
        }
      }
      return true
    }
  }

  // Identical files match at once. Canonically equal files also match, and the script URL is then
  // cached against the expected file. Otherwise the script URL must equal one of the expected
  // file's remote URLs, ignoring parameters, or the URL of a raw location for the expected line;
  // case sensitivity follows the local file system.
  internal fun isScriptFileEquals(script: Script, fileForScript: VirtualFile, expectedFile: VirtualFile, expectedLine: Int): Boolean {
    if (fileForScript == expectedFile) {
      return true
    }

    val scriptUrl = script.url
    if (fileForScript != expectedFile.canonicalFile && expectedFile != fileForScript.canonicalFile) {
      val expectedIdeUrls = finder.getRemoteUrls(expectedFile)
      if (Urls.equalsIgnoreParameters(scriptUrl, expectedIdeUrls, SystemInfoRt.isFileSystemCaseSensitive)) {
        return true
      }

      for (rawLocation in getRawLocations(this, expectedIdeUrls, expectedFile, expectedLine)) {
        if (Urls.equals(rawLocation.url, scriptUrl, SystemInfoRt.isFileSystemCaseSensitive, true)) {
          return true
        }
      }
      return false
    }
    else {
      urlToFileCache.put(scriptUrl, expectedFile)
      return true
    }
  }

  // Quick rules come first: native scripts, internal Node scripts and local paths containing
  // /node_modules/ are library code, local archive paths are not, and non-local webpack library
  // URLs are. Only the remaining URLs go to the index, and that answer is cached per URL. The URL
  // comes from sourceInfo when given, so script may be null only then.
  open fun isLibraryFile(script: Script?, sourceInfo: SourceInfo? = null): Boolean {
    if (script != null && script.type === Script.Type.NATIVE) {
      return true
    }

    val url = sourceInfo?.url ?: script!!.url
    if (url.isInLocalFileSystem) {
      if (url.isInternalNodeJsScript()) {
        return true
      }
      val path = url.path
      if (path.contains("/node_modules/")) {
        return true
      }
      else if (path.contains(ASAR)) {
        return false
      }
    }
    else if (isWebpackLibraryFile(url)) {
      return true
    }

    var isLibrary = urlToIsLibraryFile.get(url)
    if (isLibrary != null) {
      return isLibrary
    }

    isLibrary = isLibraryFileUsingIndex(script, sourceInfo?.file)
    urlToIsLibraryFile.put(url, isLibrary)
    return isLibrary
  }

  // Falls back to the script's file when no source file is given. In-memory light files are never
  // library code. In a read action, a file counts as library if the index puts it in library
  // sources or classes, or outside project content when the script has no source map. While the
  // index is not ready it answers false, which isLibraryFile then caches for that URL.
  private fun isLibraryFileUsingIndex(script: Script?, sourceFile: VirtualFile?): Boolean {
    var sourceFile = sourceFile
    if (sourceFile == null && script != null) {
      sourceFile = script.findFile()
    }

    if (sourceFile != null) {
      if (sourceFile is LightVirtualFile) {
        return false
      }

      val token = ReadAction.start()
      try {
        val fileIndex = ProjectRootManager.getInstance(session.project).fileIndex
        return fileIndex.isInLibrarySource(sourceFile) ||
               fileIndex.isInLibraryClasses(sourceFile) ||
               (!fileIndex.isInContent(sourceFile) && (script == null || script.sourceMap == null))
      }
      catch (e: IndexNotReadyException) {
        return false
      }
      finally {
        token.finish()
      }
    }
    else {
      return false
    }
  }

  // Loads map text when none is given. A local map URL is read from disk; a remote one is replaced
  // by the file named after the script's file plus .map, so app.js looks for app.js.map in the
  // same directory. The map is decoded against its URL, or the script URL when there is none, with
  // the base treated as a file.
  protected fun decodeSourceMap(sourceMapUrl: Url?, sourceMapData: CharSequence?, script: Script): SourceMap? {
    var sourceMapData = sourceMapData
    if (sourceMapData == null) {
      if (sourceMapUrl == null) {
        return null
      }

      val sourceMapFile: VirtualFile?
      if (sourceMapUrl.isInLocalFileSystem) {
        sourceMapFile = LocalFileFinder.findFile(sourceMapUrl.path)
      }
      else {
        val scriptFile = script.findFile()
        sourceMapFile = if (scriptFile == null) null else scriptFile.parent.findChild(scriptFile.name + ".map")
      }

      if (sourceMapFile == null) {
        LOG.info("Cannot find source map " + sourceMapUrl)
        return null
      }

      try {
        sourceMapData = sourceMapFile.loadFile()
      }
      catch (e: IOException) {
        LOG.error(e)
        return null
      }
    }
    return decodeSourceMap(sourceMapData!!, sourceMapUrl ?: script.url, true, script)
  }

  // Returns null on failure: malformed JSON is only warned about, while any other error is logged
  // with the map text attached. Source files are resolved by URL by default only when a script is
  // given.
  fun decodeSourceMap(sourceMapData: CharSequence, baseUrl: Url, baseUrlIsFile: Boolean, script: Script? = null, resolveFileBySourceUrl: Boolean = script != null): SourceMap? {
    try {
      return org.jetbrains.debugger.sourcemap.decodeSourceMap(sourceMapData) { sourceUrls, sourceContents -> createSourceMapSourceResolver(sourceUrls, sourceContents, baseUrl, baseUrlIsFile, script, resolveFileBySourceUrl) }
    }
    catch (e: JsonParseException) {
      LOG.warn("Cannot decode sourcemap $baseUrl", e)
    }
    catch (e: Throwable) {
      LOG.error(LogMessageEx.createEvent("Cannot decode sourcemap $baseUrl", ExceptionUtil.getThrowableText(e),
                                         AttachmentFactory.createAttachment(LightVirtualFile(sourceMapData.toString()))))
    }
    return null
  }

  // Each source URL is canonicalized against the base URL and, when asked, replaced by the file
  // found from it and its embedded content, keeping the canonical URL if nothing is found. The
  // resolver keeps raw URLs, resolved URLs and contents in the same index order.
  protected open fun createSourceMapSourceResolver(sourceUrls: List<String>,
                                                   sourceContents: List<String?>?,
                                                   baseUrl: Url,
                                                   baseUrlIsFile: Boolean,
                                                   script: Script?,
                                                   resolveFileBySourceUrl: Boolean): SourceResolver {
    var urls: Array<Url>
    urls = Array(sourceUrls.size) {
      var url = canonicalizeUrl(sourceUrls[it], baseUrl, isFilesOnlyInLocalFileSystem, baseUrlIsFile)
      if (resolveFileBySourceUrl) {
        url = resolveFileBySourceUrl(session.project, url, sourceContents?.getOrNull(it)) ?: url
      }
      url
    }
    return SourceResolver(sourceUrls, urls, sourceContents)
  }

  // Called only when a real process handler exists, just before the console attaches to it.
  protected open fun configureConsoleFilers(console: ConsoleView) {
  }

  override fun createConsole(): ExecutionConsole {
    return executionResult?.executionConsole ?: createLanguageConsoleView()
  }

  // Commands run only while checkCanPerformCommands holds. The stdin state key, the filters and
  // process attachment all depend on a real process handler being present.
  private fun createLanguageConsoleView(): ConsoleView {
    val processHandler = realProcessHandler
    val consoleExecuteActionHandler = JavaScriptDebuggerConsoleExecuteActionHandler(this)
    val consoleView = LanguageConsoleBuilder()
      .executionEnabled(object : Condition<LanguageConsoleView> {
        override fun value(t: LanguageConsoleView): Boolean {
          return this@JavaScriptDebugProcess.checkCanPerformCommands()
        }
      })
      .initActions(consoleExecuteActionHandler, "js-debugger-repl")
      .gutterContentProvider(gutterContentProvider)
      .psiFileFactory(JavaScriptDebugProcessCreateLanguageConsoleViewConsoleClosure2<Any?, Any?, Any?>(consoleExecuteActionHandler))
      .processInputStateKey(if (processHandler == null) null else "js.debugger.console.stdin")
      .build(session.project, JavaScriptFileType.INSTANCE.language)

    if (processHandler != null) {
      configureConsoleFilers(consoleView)
      consoleView.attachToProcess(processHandler)
    }
    return consoleView
  }

  protected val gutterContentProvider: GutterContentProvider?
    get() = consolePrinter

  // A null or empty script id, or an unknown one, falls back to lookup by URL; no script found
  // gives null.
  fun getSourceInfo(vm: Vm, scriptId: String?, scriptUrl: String, functionName: String?, line: Int, column: Int): SourceInfo? {
    val scriptManager = vm.scriptManager
    var script = if (scriptId.isNullOrEmpty()) null else scriptManager.findScriptById(scriptId!!)
    if (script == null) {
      script = scriptManager.findScriptByUrl(scriptUrl)
    }

    return if (script == null) null else getSourceInfo(functionName, script, line, column)
  }

  // Without a frame evaluator, the global evaluator is offered only while commands can be
  // performed.
  override fun getEvaluator(): XDebuggerEvaluator? {
    var evaluator = super.getEvaluator()
    if (evaluator == null && checkCanPerformCommands()) {
      evaluator = getGlobalEvaluator()
    }
    return evaluator
  }

  fun getGlobalEvaluator(): GlobalEvaluator {
    if (globalEvaluatorOrNull == null) {
      globalEvaluatorOrNull = GlobalEvaluator(debuggerViewSupport as DebuggerViewSupport, connection)
    }
    return globalEvaluatorOrNull!!
  }

  fun consoleCleared() {
    globalEvaluatorOrNull?.values?.clear()
  }

  open fun getBreakpointLanguageHint(breakpoint: XLineBreakpoint<*>?, location: Location): String? {
    return null
  }

  // Hit breakpoints are checked in order. First-line breakpoints only start a source-map lookup
  // for a script without one and are otherwise passed over. A run-to-cursor breakpoint ends with
  // null, a plain stop. Any other breakpoint returns the first IDE breakpoint whose file matches
  // the script.
  protected fun processBreakpointsHit(context: SuspendContext<*>, script: Script, findSourceMap: ((Script) -> Unit)? = null): SyntheticSuspendBreakpointInfo? {
    val breakpoints = context.breakpointsHit
    for (breakpoint in breakpoints) {
      if (lineBreakpointManager.isAnyFirstLineBreakpoint(breakpoint)) {
        if (script.sourceMap == null && findSourceMap != null) {
          findSourceMap(script)
        }
      }
      else if (lineBreakpointManager.isRunToCursorBreakpoint(breakpoint)) {
        return null
      }
      else {
        for (xBreakpoint in lineBreakpointManager.findBreakpoints(breakpoint)) {
          if (isActualBreakFile(xBreakpoint, script)) {
            return SyntheticSuspendBreakpointInfo(xBreakpoint)
          }
        }
      }
    }

    // Nothing hit and nothing unresolved, or a step in progress, means a plain stop. Otherwise the
    // hits did not belong to this script, or were only first-line breakpoints, so the VM is
    // resumed and SKIP tells the caller to do nothing more.
    if ((breakpoints.isEmpty() && !context.hasUnresolvedBreakpointsHit) || lastStep != null) {
      return null
    }

    resume(context.vm)
    return SyntheticSuspendBreakpointInfo.SKIP
  }

  // Builds a missing entry from the regular file at the path, or returns null if there is none. If
  // the archive holds a package.json, project files of that name are searched in a read action,
  // and the directory of the most similar one becomes the archive's VFS root. putIfAbsent keeps
  // the first instance stored; a later builder returns that one and drops its own.
  internal fun getAsarFs(path: String): AsarFileSystem? {
    val fs = AtomicReference<AsarFileSystem?>(pathToAsarFs.get(path))
    if (fs.get() == null) {
      val file = regularFile(path)
      if (file == null) {
        return null
      }

      fs.set(AsarFileSystem(file))
      val packageJson = "package.json"
      val packageJsonFile = fs.get()!!.getFile(packageJson)
      if (packageJsonFile != null) {
        val scope = ProjectScope.getContentScope(session.project)
        val files = ApplicationManager.getApplication().runReadAction(JavaScriptDebugProcessGetAsarFsInlinedLetLambda1<Collection<VirtualFile>>(scope, this, packageJson, fs))
        if (files.isNotEmpty()) {
          selectMostSimilarFile(files, fs.get()!!.loadBytes(packageJsonFile))?.let { fs.get()!!.setVfsRoot(it.parent) }
        }
      }

      val oldFs = pathToAsarFs.putIfAbsent(path, fs.get()!!)
      if (oldFs != null) {
        return oldFs
      }
    }
    return fs.get()
  }

  private enum class IsMeteorScriptAnswer {
    NOT_A_METEOR_SCRIPT, MAYBE_METEOR_CLIENT_SCRIPT, METEOR_SERVER_SCRIPT
  }

  // Receives events from the main and child connections and turns them into session updates.
  inner class MyDebugEventListener : DebugEventListener {
    internal val myProcess: JavaScriptDebugProcess<T>
      get() = this@JavaScriptDebugProcess

    override fun errorOccurred(errorMessage: String) {
      session.reportError(errorMessage)
    }

    override fun scriptsCleared() {
      sourceTabManager.clear()
    }

    /**
     * The map is looked up before the script reaches the tab manager, so the script is registered
     * with its map already set.
     */
    override fun scriptAdded(vm: Vm, script: Script, sourceMapUrl: String?) {
      val sourceMap = findSourceMapBeforeAdd(vm, script, sourceMapUrl)
      if (sourceMap != null) {
        sourceMapFound(vm, sourceMap, script)
      }

      sourceTabManager.addScript(script)
    }

    override fun scriptRemoved(script: Script) {
      sourceTabManager.removeScript(script)
    }

    /**
     * Only a pause of the VM's current context updates the session position. Checks run in this
     * order: no script, exception, smart step-into, synthetic breakpoint, ongoing step. Each check
     * either continues the VM or ends in positionReached or breakpoint processing.
     */
    override fun suspended(context: SuspendContext<out CallFrame>) {
      val vm = context.vm
      val activeThread = vm.suspendContextManager.context == context
      val script = context.script
      if (script == null) {
        setOverlay(context)
        val suspendContext = createSuspendContext(context, null)
        if (activeThread) {
          session.positionReached(suspendContext)
        }
        return
      }

      // An exception in library code the user does not step into resumes at once; otherwise the
      // exception breakpoint lookup decides, and a lookup error is reported to the session.
      if (context.state == SuspendState.EXCEPTION) {
        if (!checkLibraryStepCondition(script)) {
          resume(vm)
        }
        else {
          val promise = exceptionBreakpointHandler.findBreakpoint(context.exceptionData)
          promise
            .done(JavaScriptDebugProcessMyDebugEventListenerSuspendedInlinedDoneClosure(context, context, this, vm, context, script))
            .rejected(RejectErrorReporter(session))
        }
        return
      }

      if (activeThread && !processStepIntoFunction(vm, context, script)) {
        return
      }

      // SKIP means processBreakpointsHit has already resumed the VM.
      val syntheticBreakpointInfo = getSyntheticSuspend(context, script)
      if (syntheticBreakpointInfo != null && syntheticBreakpointInfo.isSkipped) {
        return
      }

      // A real breakpoint on the active thread ends any step in progress, so the step logic below
      // is skipped.
      val breakpoint = syntheticBreakpointInfo?.breakpoint
      if (breakpoint != null && activeThread) {
        lastStep = null
        lastCallFrame = null
      }

      val lastStep = this@JavaScriptDebugProcess.lastStep
      val frameToCompare = context.topFrame

      // During a step, native scripts are passed over while the registry flag is on (default
      // true). Scripts excluded by stepping filters or library rules get the same step action
      // again unless the step is forced.
      if (lastStep != null) {
        if (script.type == Script.Type.NATIVE && Registry.`is`("js.debugger.skip.native.scripts", true)) {
          LOG.info("Skip break because native script " + script.url)
          resume(vm)
          return
        }

        if (!isForceStep && !isSteppingAllowed(script)) {
          LOG.info("Continue (" + lastStep + "), stepping is not allowed in to " + script.url.toDecodedForm())
          continueVm(vm, lastStep)
          return
        }

        // A forced step other than step out switches library skipping off when it stops in library
        // code.
        if (lastCallFrame != null) {
          if (isForceStep && lastStep !== StepAction.OUT) {
            if (JavaScriptDebuggerSettings.getInstance().isDoNotStepIntoLibraryCode) {
              disableDoNotStepIntoLibraries = isLibraryFile(script, null)
            }
          }

          // For step in and over, a stop in unmapped transpiled code or on the same source line
          // repeats the step; the newest frame is stored so the next stop compares against it.
          // Reaching a new line clears the step state.
          if (lastStep === StepAction.IN || lastStep === StepAction.OVER) {
            val isInTranspiledCode = JavaScriptDebugProcessMyDebugEventListenerSuspendedClosure2(this, script, frameToCompare)
            if (!isForceStep && isInTranspiledCode()) {
              LOG.debug { "Continue ($lastStep), because transpiled code is not mapped (script: $script, top frame: $frameToCompare)" }
              continueVm(vm, lastStep)
              return
            }

            if (Registry.`is`("js.debugger.step.over.skip.same.line", true) && isSameSourceLine(vm, lastCallFrame, frameToCompare)) {
              lastCallFrame = frameToCompare
              continueVm(vm, lastStep)
              return
            }

            lastCallFrame = null
            isForceStep = false
          }
          else if (!isVmStepOutCorrect && lastStep === StepAction.OUT) {
            if (lastCallFrame!!.functionName == frameToCompare?.functionName) {
              lastCallFrame = frameToCompare
              continueVm(vm, lastStep)
              return
            }
          }
        }
      }
      else if (breakpoint != null) {
        if (JavaScriptDebuggerSettings.getInstance().isDoNotStepIntoLibraryCode) {
          disableDoNotStepIntoLibraries = isLibraryFile(script, null)
        }
      }

      // A plain stop clears run-to-location breakpoints and reports the position.
      if (breakpoint == null) {
        setOverlay(context)
        lineBreakpointManager.clearRunToLocationBreakpoints(vm)
        session.positionReached(createSuspendContext(context, script))
      }
      else {
        session.updateBreakpointPresentation(breakpoint, AllIcons.Debugger.Db_verified_breakpoint, null)

        // If the script's map does not list the script itself, yet the script's file is the
        // breakpoint's file, the top frame is shown at its raw position in that file.
        var scriptCustomTopFrameSourceInfo: SourceInfo? = null
        val scriptSourceMap = script.sourceMap
        if (scriptSourceMap != null && !scriptSourceMap.sources.contains(script.url)) {
          val source = script.findFile()
          if (source != null && source == breakpoint.sourcePosition?.file && frameToCompare != null) {
            scriptCustomTopFrameSourceInfo =
              createSourceInfo(null, frameToCompare.functionName, source, frameToCompare.line, frameToCompare.column,
                               script.url)
          }
        }

        val suspendContext = createSuspendContext(context, script, scriptCustomTopFrameSourceInfo)
        processBreakpoint(context, breakpoint, suspendContext)
      }
    }

    override fun resumed() {
      LOG.debug("Session resumed")
      session.resume()
    }
  }
}
