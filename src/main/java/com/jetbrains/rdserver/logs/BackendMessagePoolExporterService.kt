package com.jetbrains.rdserver.logs

import com.intellij.diagnostic.MessagePool
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.ide.model.loggers.JvmThrowableLogEntry
import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LogEntryType
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.ide.model.loggers.RdStackTraceElement
import com.jetbrains.ide.model.loggers.RdThrowable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Sends the errors the host caught (its message pool) to the clients' logger models, so that a client of an
 * unattended host, where nobody looks at the host's error indicator, sees them.
 */
@Service(Service.Level.APP)
class BackendMessagePoolExporter {
  private val messages = MutableSharedFlow<LogEntryBase>(replay = 0, extraBufferCapacity = 256)

  /** The host's errors as they come, for every client's logger model. */
  val messageFlow: SharedFlow<LogEntryBase> get() = messages

  /** Starts following the message pool; only an unattended host does. */
  fun start(lifetime: Lifetime) {
    lifetime.launch(action = BackendMessagePoolExporterMyAppListenerExecuteClosure2())
  }

  /** A client's logger model was created: it gets the host's errors from now on. */
  fun loggerModelCreated(model: LoggerModel, lifetime: Lifetime) {
    lifetime.launch(action = BackendMessagePoolExporterMyLoggerExtListenerExtensionCreatedClosure(model))
  }

  /** Sends the errors not sent yet and marks them read. */
  fun newEntryAdded() {
    for (message in MessagePool.getInstance().getFatalErrors(false, true)) {
      message.isRead = true
      val throwable = message.throwable
      val entry = JvmThrowableLogEntry(toModel(throwable), message.message ?: throwable.message ?: throwable.javaClass.name, LogEntryType.ERROR)
      messages.tryEmit(entry)
    }
  }

  private fun toModel(throwable: Throwable): RdThrowable =
    RdThrowable(
      throwable.message,
      throwable.localizedMessage,
      throwable.javaClass.name,
      throwable.stackTrace.map {
        RdStackTraceElement(it.classLoaderName, it.moduleName, it.moduleVersion, it.className, it.methodName, it.fileName, it.lineNumber)
      },
      throwable.cause?.takeIf { it !== throwable }?.let { toModel(it) }
    )

  companion object {
    @JvmStatic
    fun getInstance(): BackendMessagePoolExporter = ApplicationManager.getApplication().getService(BackendMessagePoolExporter::class.java)
  }
}
