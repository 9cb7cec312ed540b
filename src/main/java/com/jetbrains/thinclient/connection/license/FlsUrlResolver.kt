package com.jetbrains.thinclient.connection.license

import java.security.cert.X509Certificate

/** Finds the licence server address the host put into its certificate, under the given extension id. */
object FlsUrlResolver {
  fun resolve(certificate: X509Certificate?, extensionId: String): String {
    val value = certificate?.getExtensionValue(extensionId) ?: return ""
    // The extension value is a DER OCTET STRING, possibly wrapping one more string
    var bytes = value
    while (bytes.size >= 2 && (bytes[0].toInt() == 0x04 || bytes[0].toInt() == 0x0c || bytes[0].toInt() == 0x16)) {
      val length = bytes[1].toInt() and 0xff
      val header = if (length < 0x80) 2 else 2 + (length and 0x7f)
      bytes = bytes.copyOfRange(minOf(header, bytes.size), bytes.size)
    }
    return String(bytes, Charsets.UTF_8)
  }
}
