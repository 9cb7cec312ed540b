// Stand-in for the IDE platform: the side of a connection that matches replies to requests.
package org.jetbrains.rpc

interface MessageProcessor {
  fun cancelWaitingRequests()

  fun closed()
}
