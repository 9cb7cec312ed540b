/*
 * Gives each protocol one CefModel, created on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.cefModel get() = getOrCreateExtension(CefModel::class) { @Suppress("DEPRECATION") CefModel.create(lifetime, this) }
