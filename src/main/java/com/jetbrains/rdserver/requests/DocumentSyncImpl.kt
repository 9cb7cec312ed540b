/*
 * Document sync waits on awaitPatchEngine, which applies its default 30-second timeout.
 */
package com.jetbrains.rdserver.requests

import com.intellij.platform.rpc.backend.impl.DocumentSync

internal class DocumentSyncImpl : DocumentSync {
  override suspend fun awaitDocumentSync() {
    awaitPatchEngine()
  }
}
