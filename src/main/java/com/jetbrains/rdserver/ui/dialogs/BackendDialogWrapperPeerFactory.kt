/*
 * Declares a file-level logger tagged with the BackendDialogWrapperPeerFactory class.
 */
package com.jetbrains.rdserver.ui.dialogs

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendDialogWrapperPeerFactory::class.java)
