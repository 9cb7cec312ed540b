// Stand-in for the IDE platform: the error for a service that is not registered.
package com.intellij.openapi.components

/** The error to throw when [componentManager] has no service of [serviceClass]. */
fun serviceNotFoundError(componentManager: ComponentManager, serviceClass: Class<*>): RuntimeException =
  IllegalStateException("Cannot find service ${serviceClass.name} in $componentManager")
