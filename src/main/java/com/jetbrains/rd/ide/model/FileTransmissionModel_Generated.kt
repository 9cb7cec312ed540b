package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

/** The protocol's one file transmission model, built on first access. */
@Suppress("DEPRECATION")
val IProtocol.fileTransmissionModel: FileTransmissionModel get() = getOrCreateExtension(FileTransmissionModel::class) { FileTransmissionModel.create(lifetime, this) }
