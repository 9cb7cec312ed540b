package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.Connector

/** A connector to the local SSH agent, taken apart as (the connector, its name). */
internal operator fun Connector.component1(): Connector = this

internal operator fun Connector.component2(): String = name
