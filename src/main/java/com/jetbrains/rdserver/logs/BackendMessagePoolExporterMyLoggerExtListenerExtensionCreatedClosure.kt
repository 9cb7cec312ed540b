package com.jetbrains.rdserver.logs

import com.jetbrains.ide.model.loggers.LoggerModel
import kotlinx.coroutines.CoroutineScope

// Collects the exporter's shared message flow into the logger model; the collection never completes on its own.
internal class BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure(
    private val model: LoggerModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackendMessagePoolExporter.getInstance().messageFlow
            .collect(BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure1x1(model))
    }
}
