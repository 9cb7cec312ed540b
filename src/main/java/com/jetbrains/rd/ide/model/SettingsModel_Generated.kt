package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

/** The settings model of this protocol, made once per protocol. */
val IProtocol.settingsModel get() = getOrCreateExtension(SettingsModel::class) { @Suppress("DEPRECATION") SettingsModel.create(lifetime, this) }
