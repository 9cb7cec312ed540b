/*
 * Contract for building a regular expression matching a URL's file path.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Url

interface FilePathRegExpCreator {
  fun createFilePathRegExp(url: Url, debugProcess: JavaScriptDebugProcess<*>): String
}
