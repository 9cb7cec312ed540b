package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Whether the port is exposed at a URL rather than forwarded. */
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure
