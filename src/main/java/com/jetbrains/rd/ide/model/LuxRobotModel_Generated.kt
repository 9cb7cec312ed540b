/*
 * Gives each protocol a luxRobotModel extension, built through the deprecated create.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

@Suppress("DEPRECATION")
val IProtocol.luxRobotModel get() = getOrCreateExtension(LuxRobotModel::class) { LuxRobotModel.create(lifetime, this) }
