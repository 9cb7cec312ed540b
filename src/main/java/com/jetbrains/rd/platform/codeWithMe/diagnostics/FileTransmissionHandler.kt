/*
 * Declares an internal class with no body and a logger private to this file.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val LOG = Logger.getInstance(FileTransmissionHandler::class.java)

internal class FileTransmissionHandler
