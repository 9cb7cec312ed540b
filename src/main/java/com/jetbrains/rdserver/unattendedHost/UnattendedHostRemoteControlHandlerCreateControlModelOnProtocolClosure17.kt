/*
 * Callback that takes a JSON string and runs two reflective calls found through ReflectionBridge
 * in a chain: the first method's result is packed again and becomes the second method's arguments.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.ReflectionBridge
import java.lang.reflect.InvocationTargetException

internal object UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure17 : (String) -> Unit {
  override fun invoke(jsonStr: String) {
    ReflectionBridge.packArguments(jsonStr)
      .let {
        val method = ReflectionBridge.findMethod(612243890212570484L, 94576990227502L)
        try {
          method.invoke(null, *it)
        } catch (e: InvocationTargetException) {
          // Rethrows the invoked method's own exception rather than the reflection wrapper, so
          // callers see the real failure.
          throw e.targetException
        }
      }
      .let { ReflectionBridge.packArguments(it) }
      .let {
        val method = ReflectionBridge.findMethod(612435145094381699L, 94576990227502L)
        try {
          method.invoke(null, *it)
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
      }
  }
}
