/*
 * Computes a certificate fingerprint as the SHA3-256 digest of its encoded bytes, written as
 * uppercase hexadecimal text.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.text.StringUtil
import java.security.MessageDigest
import java.security.cert.Certificate

val Certificate.sha3Fingerprint: String
  get() {
    val md = MessageDigest.getInstance("SHA3-256");
    val digest = md.digest(this.encoded)
    val hexString = StringUtil.toHexString(digest)
    return hexString.uppercase()
  }
