// Stand-in for the IDE platform: lets a backend call wait until the client's document changes before it have arrived.
package com.intellij.platform.rpc.backend.impl

interface DocumentSync {
  suspend fun awaitDocumentSync()
}
