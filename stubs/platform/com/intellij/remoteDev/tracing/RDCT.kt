// Stand-in for the IDE platform: the telemetry scope of remote-development connections.
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

object RDCT : Scope("rdct")
