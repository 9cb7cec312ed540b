/*
 * Configures a kotlinx JSON builder for lenient decoding and readable output.
 */
package com.jetbrains.rdserver.unattendedHost

import kotlinx.serialization.json.JsonBuilder

internal object UnattendedHostTokenServiceCompanionMapperClosure : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    with(builder) {
      // Unknown input keys are skipped instead of failing decoding.
      ignoreUnknownKeys = true
      prettyPrint = true
    }
  }
}
