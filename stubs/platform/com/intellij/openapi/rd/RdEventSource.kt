// Stand-in for the IDE platform: tells a protocol value changed on this side (Local) from one received from the other side (Remote).
package com.intellij.openapi.rd

import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyBase

enum class RdEventSource { Local, Remote }

/** Advises the property, telling the handler whether each value was set on this side or came from the other. */
fun <T> IPropertyBase<T>.adviseWithSource(lifetime: Lifetime, handler: (T, RdEventSource) -> Unit) {
  val reactive = this as? RdReactiveBase
  advise(lifetime) { handler(it, if (reactive == null || reactive.isLocalChange) RdEventSource.Local else RdEventSource.Remote) }
}
