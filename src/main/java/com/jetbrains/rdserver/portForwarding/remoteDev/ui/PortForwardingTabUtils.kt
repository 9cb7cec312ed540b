package com.jetbrains.rdserver.portForwarding.remoteDev.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.OptProperty

object PortForwardingTabUtils {
  /**
   * A property holding [elseValue] folded with the current values of these properties by [func] (properties without a value are
   * skipped), recomputed whenever one of them changes while [lifetime] lasts.
   */
  fun <T : Any, R : Any> Iterable<IOptPropertyView<T>>.fold(lifetime: Lifetime, elseValue: R, func: (R, T) -> R): IOptPropertyView<R> {
    val sources = toList()
    val result = OptProperty<R>()
    val update = { result.set(sources.fold(elseValue) { acc, source -> source.valueOrNull?.let { func(acc, it) } ?: acc }) }
    sources.forEach { it.change.advise(lifetime) { update() } }
    update()
    return result
  }
}
