package com.jetbrains.rdserver.terminal

import com.intellij.openapi.diagnostic.Logger

/** The log of the host's terminal sharing. */
internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.terminal")
