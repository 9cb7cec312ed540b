@file:JvmName("BackendPatchEngineKt")
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.core.protocol

private val ENGINE_KEY: Key<RdPatchEngine> = Key.create("rdserver.session.patchEngine")

/**
 * The patch engine of a client's session: changes made on the host are accumulated in its sessions and the
 * resulting patch is sent to that client over the backend patches signal of its protocol.
 */
val ClientAppSession.engine: RdPatchEngine
  get() = getUserData(ENGINE_KEY) ?: synchronized(this) {
    getUserData(ENGINE_KEY) ?: RdPatchEngine(this) { patch ->
      protocol.documentsOperationModel.requestResponseModel.backendPatches.fire(patch)
    }.also { putUserData(ENGINE_KEY, it) }
  }
