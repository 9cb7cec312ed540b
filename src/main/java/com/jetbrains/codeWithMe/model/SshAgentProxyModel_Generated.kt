package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/**
 * Creates the extension once per protocol and returns the same one after that.
 */
val IProtocol.sshAgentProxyModel get() = getOrCreateExtension(SshAgentProxyModel::class) { @Suppress("DEPRECATION") SshAgentProxyModel.create(lifetime, this) }
