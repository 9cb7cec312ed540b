package com.jetbrains.rdserver

import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.SynchronousScheduler

/** A host and a client protocol joined by an in-process wire, both ending with the lifetime. */
fun protocolPair(lifetime: Lifetime): Pair<Protocol, Protocol> {
  val (hostWire, clientWire) = InProcessWire.createPair(SynchronousScheduler)
  return Protocol("host", Serializers(), Identities(IdKind.Server), SynchronousScheduler, hostWire, lifetime) to
    Protocol("client", Serializers(), Identities(IdKind.Client), SynchronousScheduler, clientWire, lifetime)
}
