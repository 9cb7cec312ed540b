package com.jetbrains.rdserver.portForwarding.persist

/** A forwarded host port as it is kept between sessions: its number and how it is shown. */
data class ForwardedPortInfo(var portNumber: Int = 0, var name: String? = null, var description: String? = null)
