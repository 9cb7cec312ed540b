/*
 * Wraps an endpoint and a received byte payload as a suspend function of a coroutine scope, which
 * hands both to OtlpSpanExporter.exportBackendData when invoked.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.platform.diagnostic.telemetry.exporters.OtlpSpanExporter
import kotlinx.coroutines.CoroutineScope

internal class ClientOtlpDataSenderServiceSendBackendDataJobClosure(
  private val endpoint: String,
  private val receivedBytes: ByteArray
) : suspend (CoroutineScope) -> Unit {
  /**
   * Nothing is exported when the object is built; the export happens only when invoke runs.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    OtlpSpanExporter.exportBackendData(
      this@ClientOtlpDataSenderServiceSendBackendDataJobClosure.endpoint,
      this@ClientOtlpDataSenderServiceSendBackendDataJobClosure.receivedBytes)
  }
}
