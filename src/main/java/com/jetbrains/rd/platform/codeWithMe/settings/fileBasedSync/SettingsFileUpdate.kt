package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

/** A settings file of the host that changed, relative to its options folder: its new content, or null when it was deleted. */
class SettingsFileUpdate(val file: String, val content: ByteArray?)
