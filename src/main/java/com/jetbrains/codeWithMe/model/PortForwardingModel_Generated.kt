package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/**
 * Creates the extension once per protocol and returns the same one after that.
 */
val IProtocol.portForwardingModel get() = getOrCreateExtension(PortForwardingModel::class) { @Suppress("DEPRECATION") PortForwardingModel.create(lifetime, this) }
