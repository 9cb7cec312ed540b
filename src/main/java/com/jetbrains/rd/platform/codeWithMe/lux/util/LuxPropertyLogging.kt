package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView

// Property changes of the lux model, traced in both directions.

private val logger = Logger.getInstance("#com.jetbrains.rd.platform.codeWithMe.lux.util")

/** Sets [value], tracing what is sent. */
fun <T : Any> IOptProperty<T>.setAndLog(value: T) {
  if (logger.isTraceEnabled) logger.trace("lux set: $value")
  set(value)
}

/** Calls [handler] with each value of this property for as long as [lifetime] lives, tracing what arrives. */
fun <T : Any> IOptPropertyView<T>.adviseAndLog(lifetime: Lifetime, handler: (T) -> Unit) {
  advise(lifetime) { value ->
    if (logger.isTraceEnabled) logger.trace("lux received: $value")
    handler(value)
  }
}

/** Sets the field [name] of [target], declared in its class or a superclass, whatever its visibility. */
fun setField(target: Any, name: String, value: Any?) {
  var type: Class<*>? = target.javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(target, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException(name + " in " + target.javaClass.name)
}
