package com.jetbrains.thinclient.ui

import com.intellij.ui.split.SplitComponentId
import com.jetbrains.rd.platform.codeWithMe.rpc.SplitComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SplitComponentViewControlBindClosure(
  private val placeId: String,
  private val modelUid: Int,
  private val control: SplitComponentViewControl,
  private val id: SplitComponentViewControl.SplitComponentIdWithPlace,
  private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    // Waits until the component is disposed, then drops it from the cache and cancels its scope
    try {
      SplitComponentApi.getInstance().subscribeOnDispose(SplitComponentId(placeId, modelUid)).await()
    } finally {
      control.cache.remove(id)
      scope.cancel()
    }
  }
}
