/*
 * Gives access to the debug engines registered at the extension point and finds the first one
 * whose browser's name or id matches a string, ignoring case.
 */
@file:JvmName("JavaScriptDebugEngineKt")

package com.jetbrains.javascript.debugger

import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.Extensions

private val EXTENSION_POINT = ExtensionPointName.create<JavaScriptDebugEngine>("JavaScriptDebugger.engine")

val engines: Array<JavaScriptDebugEngine>
  get() = Extensions.getExtensions(EXTENSION_POINT)

/**
 * Engines are checked in registration order, and the first match wins; the result is null when
 * nothing matches.
 */
fun findByBrowserIdOrNameOrEngineId(browserIdOrNameOrEngineId: String): JavaScriptDebugEngine? {
  for (engine in engines) {
    if (checkByBrowserIdOrName(engine, browserIdOrNameOrEngineId)) {
      return engine
    }
  }
  return null
}

private fun checkByBrowserIdOrName(engine: JavaScriptDebugEngine, browserIdOrName: String): Boolean {
  val browser = engine.browser
  // An engine without a browser never matches; the id is compared in its string form.
  return browser != null && (browser.name.equals(browserIdOrName, ignoreCase = true) || browser.id.toString().equals(browserIdOrName, ignoreCase = true))
}
