package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Where a client's request is served on the host: the client's session and the lifetime of the request; work
 * started for the request runs in that lifetime's scope, so ending it cancels the work.
 */
class RequestExecutionContext(val session: ClientAppSession, val lifetime: Lifetime)
