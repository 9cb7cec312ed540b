// Stand-in for the IDE platform: base of the request bookkeeping of a connection.
package org.jetbrains.rpc

abstract class MessageManagerBase {
  @Volatile
  protected var closed = false

  /** Rejects the callback when the connection is closed already, and says so. */
  protected fun rejectIfClosed(callback: RequestCallback<*>): Boolean {
    if (closed) {
      reject(callback)
      return true
    }
    return false
  }

  open fun closed() {
    closed = true
  }
}
