package com.jetbrains.javascript.debugger

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Url

val LOG = Logger.getInstance(JavaScriptDebugProcess::class.java)

// webpack URLs outside "/./" point to library code rather than project sources
fun isWebpackLibraryFile(url: Url) = url.scheme == "webpack" && !url.path.startsWith("/./")
