/*
 * Temporarily replaces the shared currentPrefix, tying the change to a Lifetime so the earlier
 * value is put back when that lifetime terminates.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

object StructuredLogging {
  // Swaps in newPrefix for the lifetime and restores the previous prefix when it terminates
  fun overridePrefix(lifetime: Lifetime, newPrefix: String) {
    val logger = Logger.getInstance(StructuredLogging::class.java)

    lifetime.bracketOrThrowEx({
                       val oldPrefix = currentPrefix
                       currentPrefix = newPrefix
                       // An empty old prefix is logged as <Empty> so the debug line never shows a
                       // blank value.
                       logger.debug("Override prefix: old: ${oldPrefix.takeIf { it.isNotEmpty() } ?: "<Empty>"}, new: $newPrefix")
                       // Returning the old prefix hands it to the termination lambda, which
                       // restores exactly the value seen when this override began.
                       oldPrefix
                     }, { oldPrefix ->
                       logger.debug("Set previous prefix: ${oldPrefix.takeIf { it.isNotEmpty() } ?: "<Empty>"}")
                       currentPrefix = oldPrefix
                     })
  }
}
