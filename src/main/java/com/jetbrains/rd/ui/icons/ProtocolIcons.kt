@file:JvmName("ProtocolIconsKt")
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

/** The Swing icon for this model. */
fun IconModel.fromModel(): Icon = ProtocolIconRegistry.getInstance().createIcon(this)

/** The protocol model of this icon, or null when it can't be sent. */
fun Icon.toModel(): IconModel? = ProtocolIconRegistry.getInstance().createModel(this)
