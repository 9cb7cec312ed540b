package com.jetbrains.rd.platform.diagnostics

import java.util.logging.Filter
import java.util.logging.LogRecord

/** Lets through only the structured records: those whose message ends with [structuredSuffix]. */
class StructuredLogFilter : Filter {
  override fun isLoggable(record: LogRecord?): Boolean = record?.message?.endsWith(structuredSuffix) == true
}
