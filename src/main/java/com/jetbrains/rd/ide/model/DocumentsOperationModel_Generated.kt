/*
 * Gives each protocol a single DocumentsOperationModel. getOrCreateExtension returns the one
 * already held for this class or builds it once through create, with the deprecation warning
 * suppressed.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

@Suppress("EXPERIMENTAL_API_USAGE", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PrivatePropertyName", "PublicApiImplicitType", "RemoveRedundantBackticks", "UnnecessaryVariable", "SpellCheckingInspection")
val IProtocol.documentsOperationModel get() = getOrCreateExtension(DocumentsOperationModel::class) { @Suppress("DEPRECATION") DocumentsOperationModel.create(lifetime, this) }
