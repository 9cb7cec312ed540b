/*
 * Suspending function object that answers a lifetime-scoped request with the owner's collected
 * searchable options.
 */
package com.jetbrains.rdserver.options

import com.jetbrains.codeWithMe.model.SearchableOption
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendSearchableOptionsSessionListenerAppSessionInitializedClosure(private val owner: BackendSearchableOptionsSessionListener) : suspend (Lifetime, Unit) -> List<SearchableOption>? {
  /**
   * Both arguments are ignored; the result comes straight from collectOptions.
   */
  override suspend fun invoke(lifetime: Lifetime, unit: Unit): List<SearchableOption>? = owner.collectOptions()
}
