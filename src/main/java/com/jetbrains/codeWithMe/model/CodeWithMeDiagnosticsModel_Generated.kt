package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/**
 * Creates the extension once per protocol and returns the same one after that.
 */
val IProtocol.codeWithMeDiagnosticsModel get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { @Suppress("DEPRECATION") CodeWithMeDiagnosticsModel.create(lifetime, this) }
