package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

/** The lux model of a protocol, made on first use and kept as the protocol's extension. */
val IProtocol.luxModel get() = getOrCreateExtension(LuxModel::class) { @Suppress("DEPRECATION") LuxModel.create(lifetime, this) }
