package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rdserver.core.PROTOCOL_KEY

/** The actions model on the protocol of a remote client's session; null for a session without a protocol. */
internal val ClientAppSession.asyncActionsModel: AsyncActionsModel?
  get() {
    val protocol = getUserData(PROTOCOL_KEY) ?: return null
    @Suppress("DEPRECATION")
    return protocol.getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel.create(protocol.lifetime, protocol) }
  }
