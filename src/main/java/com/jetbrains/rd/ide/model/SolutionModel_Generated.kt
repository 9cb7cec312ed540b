/*
 * Gives each protocol one solution model, created on first access, then reused.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

val IProtocol.solutionModel get() = getOrCreateExtension(SolutionModel::class) { @Suppress("DEPRECATION") SolutionModel.create(lifetime, this) }
