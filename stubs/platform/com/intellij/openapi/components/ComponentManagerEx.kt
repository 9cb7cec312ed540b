// Stand-in for the IDE platform: a component manager whose services can be had from a coroutine.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T
}
