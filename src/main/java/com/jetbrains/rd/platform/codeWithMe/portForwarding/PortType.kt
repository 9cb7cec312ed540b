package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** What a forwarded port carries. */
enum class PortType { TCP, HTTP }
