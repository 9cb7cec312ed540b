/*
 * Runs or debugs JavaScript debug configurations by choosing a debug engine and a browser from the
 * configuration's engine id. A plain run only opens the configured URI in the chosen browser. A
 * debug run first waits for the engine to prepare its debugger. It then returns a starter that
 * saves documents and opens a debugger session. The engine creates that session's process, which
 * resolves files locally or through URL mappings.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.AsyncGenericProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.browsers.BrowserLauncher
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.ide.browsers.actions.findUsingBrowser
import com.intellij.internal.statistic.UsageTrigger
import com.intellij.javascript.debugger.execution.JSDebugConfigUsagesCollector
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.JavaScriptDebugSettingsEditor
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.execution.createUrlToLocalMap
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.util.Function
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import com.jetbrains.javascript.debugger.findByBrowserIdOrNameOrEngineId
import com.jetbrains.javascript.debugger.engines

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

internal class JavaScriptDebugRunner : AsyncGenericProgramRunner<RunnerSettings>() {
  /**
   * Accepted only for JavaScript debug configurations under the default Debug or Run executor.
   */
  override fun canRun(executorId: String, profile: RunProfile) = profile is JavaScriptDebugConfiguration &&
                                                                 (executorId == DefaultDebugExecutor.EXECUTOR_ID || executorId == DefaultRunExecutor.EXECUTOR_ID)

  override fun getRunnerId() = "JavascriptDebugRunner"

  /**
   * Resolves the id in order: first as a browser id or name, then as a browser or engine id, and
   * then falls back to a default; in run mode that fallback carries no engine, since only the
   * browser is used.
   */
  private fun findEngineAndBrowser(browserIdOrNameOrEngineId: String?, isRun: Boolean): Pair<JavaScriptDebugEngine, WebBrowser> {
    val info = browserIdOrNameOrEngineId?.let { JavaScriptDebugEngine.findByBrowserIdOrName(it) }
    if (info != null) {
      return info
    }

    var debugEngine = browserIdOrNameOrEngineId?.let { findByBrowserIdOrNameOrEngineId(it) }
    if (debugEngine == null) {
      if (isRun) {
        return Pair.create(null, findUsingBrowser())
      }
      else {
        // Debug fallback: takes the first browser that passes the settings editor's browser
        // condition and pairs it with its engine; if there is no such browser, it uses the first
        // known engine.
        val defaultBrowser = WebBrowserManager.getInstance().getBrowsers(JavaScriptDebugSettingsEditor.BROWSER_CONDITION).firstOrNull()
        if (defaultBrowser != null) {
          debugEngine = JavaScriptDebugEngine.findByBrowser(defaultBrowser)
          return Pair.create(debugEngine, defaultBrowser)
        }
        debugEngine = engines.first()
      }
    }

    // Prefers the engine's own browser, otherwise the first browser of the engine's family.
    return Pair.create(debugEngine, debugEngine.browser ?: WebBrowserManager.getInstance().getFirstBrowser(debugEngine.browserFamily))
  }

  override fun prepare(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunProfileStarter> {
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    // The usage key joins the executor id with the configuration's statistics key.
    UsageTrigger.trigger("JSDebugConfig." + environment.executor.id + "." + JSDebugConfigUsagesCollector.getStatisticsKey(environment.project, configuration))

    val isRun = environment.executor.id == DefaultRunExecutor.EXECUTOR_ID
    val engineAndBrowser = findEngineAndBrowser(configuration.engineId, isRun)
    if (isRun) {
      // The configuration's URI must be set here, because !! throws otherwise; no session is
      // started, so an already resolved promise is returned.
      BrowserLauncher.getInstance().browse(configuration.uri!!, engineAndBrowser.second, environment.project)
      return resolvedPromise()
    }

    return engineAndBrowser.first.prepareDebugger(environment.project, engineAndBrowser.second)
      .then(Function<Unit, RunProfileStarter> {
        runProfileStarter { _, _ ->
          FileDocumentManager.getInstance().saveAllDocuments()
          startSession(environment.project, environment, engineAndBrowser)
        }
      })
  }

  internal fun startSession(project: Project, environment: ExecutionEnvironment, engineAndBrowser: Pair<JavaScriptDebugEngine, WebBrowser>): RunContentDescriptor {
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    val url = Urls.newFromIdea(configuration.uri!!)
    val defaultFileFinder = DebuggableFileFinderImpl(project, url)
    // remote urls are resolved through the configured url-to-local mappings
    val fileFinder = if (url.isInLocalFileSystem)
      defaultFileFinder
    else
      RemoteDebuggingFileFinder(configuration.mappings.createUrlToLocalMap(), defaultFileFinder)

    // Delegates to the top-level session helper, where the engine builds the debug process for the
    // new session with the chosen browser, file finder and URL.
    return startSession(environment) {
      engineAndBrowser.first.createDebugProcess(it, engineAndBrowser.second, fileFinder, url, null, true)
    }.runContentDescriptor
  }
}
