package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** DIRECT: a host port reached from the client's machine; REVERSED: a client port reached from the host. */
enum class PortDirectionType { DIRECT, REVERSED }
