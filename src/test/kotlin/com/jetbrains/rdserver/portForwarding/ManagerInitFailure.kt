package com.jetbrains.rdserver.portForwarding

import com.jetbrains.rdserver.portForwarding.internal.PortForwardingManagerImpl

/**
 * Whether [error] comes from the forwarding manager's static initialiser reading its empty packed string table: the first time
 * from its own StringIndexOutOfBoundsException, after that (same test JVM) as the JVM's "Could not initialize class".
 */
internal fun endsInForwardingManagerInit(error: Throwable?): Boolean {
  val chain = generateSequence(error) { it.cause }.toList()
  return chain.any { e ->
    e is StringIndexOutOfBoundsException &&
    e.stackTrace.any { it.className == PortForwardingManagerImpl::class.java.name && it.methodName == "<clinit>" }
  } || chain.any { it is NoClassDefFoundError && it.message.orEmpty().contains("PortForwardingManagerImpl") }
}
