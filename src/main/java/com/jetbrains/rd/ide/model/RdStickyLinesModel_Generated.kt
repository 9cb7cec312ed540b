/*
 * Gives each protocol one shared model instance, created through create on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.rdStickyLinesModel get() = getOrCreateExtension(RdStickyLinesModel::class) {
    @Suppress("DEPRECATION")
    RdStickyLinesModel.create(lifetime, this)
}
