// Stand-in for the debugger library: a connection to a debugged VM: its state, its listeners and detaching.
package org.jetbrains.debugger.connection

import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.Disposable
import com.intellij.util.EventDispatcher
import com.intellij.util.io.socketConnection.ConnectionState
import com.intellij.util.io.socketConnection.ConnectionStatus
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.Vm

abstract class VmConnection<T : Vm> : Disposable {
  @Volatile
  open var vm: T? = null
    protected set

  open val browser: WebBrowser?
    get() = null

  @Volatile
  var state: ConnectionState = ConnectionState(ConnectionStatus.NOT_CONNECTED)
    protected set

  private val dispatcher = EventDispatcher.create(DebugEventListener::class.java)

  fun addDebugListener(listener: DebugEventListener) {
    dispatcher.addListener(listener)
  }

  /** The listeners as one: each call reaches every added listener. */
  val debugEventListener: DebugEventListener
    get() = dispatcher.multicaster

  fun setState(status: ConnectionStatus, message: String? = null) {
    state = ConnectionState(status, message)
  }

  /** Detaches from the VM (when attached) and closes the connection. */
  open fun detachAndClose(): Promise<*> {
    val currentVm = vm
    setState(ConnectionStatus.DISCONNECTED)
    vm = null
    return currentVm?.attachStateManager?.detach() ?: Promises.resolvedPromise<Any?>(null)
  }

  override fun dispose() {
    vm = null
  }
}
