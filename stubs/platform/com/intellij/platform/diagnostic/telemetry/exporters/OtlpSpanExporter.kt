// Stand-in for the IDE platform: the OpenTelemetry span exporter.
package com.intellij.platform.diagnostic.telemetry.exporters

import java.net.HttpURLConnection
import java.net.URI

object OtlpSpanExporter {
  /** Posts already encoded span data to the collector at [endpoint]. */
  suspend fun exportBackendData(endpoint: String, data: ByteArray) {
    val connection = URI(endpoint).toURL().openConnection() as HttpURLConnection
    try {
      connection.requestMethod = "POST"
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/x-protobuf")
      connection.outputStream.use { it.write(data) }
      connection.responseCode
    }
    finally {
      connection.disconnect()
    }
  }
}
