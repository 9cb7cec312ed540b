/*
 * Gives each protocol one lazily created JbaInfoModel extension, built through the deprecated
 * create.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

@Suppress("DEPRECATION")
val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel.create(lifetime, this) }
