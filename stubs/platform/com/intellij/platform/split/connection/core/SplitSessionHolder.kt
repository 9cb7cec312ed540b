// Stand-in for the IDE platform: holds the client's split (frontend/backend) session and the scope its work runs in.
package com.intellij.platform.split.connection.core

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope

@Service
class SplitSessionHolder(private val coroutineScope: CoroutineScope) {
  fun getCoroutineScope(): CoroutineScope = coroutineScope

  companion object {
    @JvmStatic
    fun getInstance(): SplitSessionHolder = service()
  }
}
