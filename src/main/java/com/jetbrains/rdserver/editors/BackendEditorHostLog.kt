package com.jetbrains.rdserver.editors

import com.intellij.openapi.diagnostic.Logger

/** The log of the backend editor host. */
internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.editors.BackendEditorHost")
