package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/**
 * Creates the extension once per protocol and returns the same one after that.
 */
val IProtocol.codeWithMeUnattendedHostControlModel get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { @Suppress("DEPRECATION") CodeWithMeUnattendedHostControlModel.create(lifetime, this) }
