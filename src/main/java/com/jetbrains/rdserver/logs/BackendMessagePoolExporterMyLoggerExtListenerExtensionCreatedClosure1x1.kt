package com.jetbrains.rdserver.logs

import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LoggerModel
import kotlinx.coroutines.flow.FlowCollector

/** Passes each of the host's errors on to the client's logger model. */
internal class BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure1x1(private val model: LoggerModel) : FlowCollector<LogEntryBase> {
  override suspend fun emit(value: LogEntryBase) {
    model.message.fire(value)
  }
}
