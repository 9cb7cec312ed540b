// Stand-in for the IDE platform: a component manager whose services can be had from a coroutine.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  /** The scope the container's own coroutines run in; it lives as long as the container. */
  val coroutineScope: kotlinx.coroutines.CoroutineScope

  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T
}
