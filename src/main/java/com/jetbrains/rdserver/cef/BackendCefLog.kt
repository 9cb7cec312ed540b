package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

/** The log of the host's embedded-browser support. */
internal val LOG: Logger = logger<BackendCefMessageRouter>()
