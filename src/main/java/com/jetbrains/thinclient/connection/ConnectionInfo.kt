package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the client connects to: the host's join link. */
data class ConnectionInfo(val uri: URI)
