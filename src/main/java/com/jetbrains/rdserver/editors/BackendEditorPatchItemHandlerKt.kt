/*
 * Holds a file-level logger named after BackendEditorPatchItemHandler's class.
 */
@file:JvmName("BackendEditorPatchItemHandlerKt")

package com.jetbrains.rdserver.editors

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(BackendEditorPatchItemHandler::class.java)
