/*
 * Serves as the base for browser-specific debug engines, each tied to one browser family.
 * Subclasses build the debug process. prepareDebugger ensures the browser extension is installed
 * and only then launches the browser. The companion pairs engines with browsers by browser id,
 * name or browser object, searching the registered engines in their registration order.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiFile
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.browserConnection.BrowserConnectionManager
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.connection.VmConnection

abstract class JavaScriptDebugEngine {
  abstract fun createDebugProcess(session: XDebugSession,
                                  browser: WebBrowser,
                                  fileFinder: DebuggableFileFinder,
                                  initialUrl: Url?,
                                  executionResult: ExecutionResult?,
                                  usePreliminaryPage: Boolean): JavaScriptDebugProcess<out VmConnection<*>>

  fun prepareDebugger(project: Project, browser: WebBrowser): Promise<Unit> {
    return BrowserConnectionManager.getInstance()
      .ensureExtensionInstalled(browser, project)
      .then { BrowserConnectionManager.getInstance().launchBrowser(browser, project) }
  }

  /**
   * By default this accepts any project; subclasses report problems by throwing
   * RuntimeConfigurationError.
   */
  @Throws(RuntimeConfigurationError::class)
  open fun checkAvailability(project: Project) {
  }

  /**
   * Returns the first configured browser of this engine's family, or null if there is none.
   */
  open val browser: WebBrowser?
    get() = WebBrowserManager.getInstance().getFirstBrowser(browserFamily)

  open fun isBrowserSupported(browser: WebBrowser) = browser.family == browserFamily

  protected open fun isPreferredEngineForFile(file: PsiFile) = false

  abstract val browserFamily: BrowserFamily

  companion object {
    /**
     * The argument is first tried as a browser id. If no browser has that id, engines are matched
     * by their own browser's name or id, and the result is null when no engine matches or the
     * matching engine has no browser.
     */
    fun findByBrowserIdOrName(browserIdOrName: String): Pair<JavaScriptDebugEngine, WebBrowser>? {
      val browser = WebBrowserManager.getInstance().findBrowserById(browserIdOrName)
      if (browser == null) {
        val engine = findByBrowserIdOrNameOrEngineId(browserIdOrName) ?: return null
        return com.intellij.openapi.util.Pair.create(engine, engine.browser ?: return null)
      }
      else {
        val engine = findByBrowser(browser)
        return if (engine == null) null else com.intellij.openapi.util.Pair.create(engine, browser)
      }
    }

    fun findByBrowser(browser: WebBrowser): JavaScriptDebugEngine? {
      // An engine whose own browser equals the given one is preferred; otherwise the first engine
      // that supports the browser's family is used.
      val engine = engines.firstOrNull { browser == it.browser }
      return engine ?: engines.firstOrNull { it.isBrowserSupported(browser) }
    }

    fun getPreferredBrowser(file: PsiFile): WebBrowser? {
      // No engine prefers any file unless it overrides isPreferredEngineForFile; the result is
      // null when none does or the chosen engine has no browser.
      return engines.firstOrNull { it.isPreferredEngineForFile(file) }?.browser
    }
  }
}
