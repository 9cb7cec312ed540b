/*
 * No-argument callback that packs a null payload, invokes one static method found through
 * ReflectionBridge, and rethrows that method's own exception instead of the reflection wrapper.
 */
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.ReflectionBridge
import java.lang.reflect.InvocationTargetException

internal object UnattendedHostRemoteControlHandlerCreateControlModelOnProtocolClosure18 : () -> Unit {
  override fun invoke() {
    ReflectionBridge.packArguments(null)
      .let {
        val method = ReflectionBridge.findMethod(-390430441006878104L, 124332641746629L)
        try {
          method.invoke(null, *it)
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
      }
  }
}
