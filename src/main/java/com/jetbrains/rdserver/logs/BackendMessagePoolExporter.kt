/*
 * Holds one file-level logger for the message pool exporter, keyed by its class.
 */
package com.jetbrains.rdserver.logs

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendMessagePoolExporter::class.java)
