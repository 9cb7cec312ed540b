@file:JvmName("BackendPatchEngineAccessKt")
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.RdPatchEngine

/** The patch engine of this client's session; see [engine]. */
@JvmName("engineOf")
fun ClientAppSession.getEngine(): RdPatchEngine = engine
