/*
 * Exposes the Languages extension as a protocol property, created through Languages.create on
 * first access.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.languages: Languages get() = getOrCreateExtension(Languages::class) { Languages.create(lifetime, this) }
