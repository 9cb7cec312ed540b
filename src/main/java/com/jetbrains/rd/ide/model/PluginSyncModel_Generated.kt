/*
 * Adds a protocol property that returns this protocol's PluginSyncModel extension, creating it
 * when needed.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.pluginSyncModel get() = getOrCreateExtension(PluginSyncModel::class) { @Suppress("DEPRECATION") PluginSyncModel.create(lifetime, this) }
