/*
 * Gives IProtocol a remoteSearchableOptions property returning the extension, built through create
 * when needed.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.remoteSearchableOptions get() = getOrCreateExtension(RemoteSearchableOptions::class) { @Suppress("DEPRECATION") RemoteSearchableOptions.create(lifetime, this) }
