/*
 * Gives each protocol one shared MarkdownModel, made via create on first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.markdownModel get() = getOrCreateExtension(MarkdownModel::class) { MarkdownModel.create(lifetime, this) }
