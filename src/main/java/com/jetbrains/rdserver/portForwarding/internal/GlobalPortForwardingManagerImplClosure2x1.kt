/*
 * A no-argument callback that, when run, logs the target port number at info level after a fixed
 * prefix and then tells the manager's global port listeners that this port was removed.
 */
package com.jetbrains.rdserver.portForwarding.internal

internal class GlobalPortForwardingManagerImplClosure2x1(private val port: ForwardedPortImpl, private val manager: GlobalPortForwardingManagerImpl) : () -> Unit {
  
  override fun invoke() {
    GlobalPortForwardingManagerImpl.logger.info(logPrefix+port.targetPortNumber)
    // If globalPortListeners is null the call is skipped, so the removal is still logged but no
    // listener hears of it.
    manager.globalPortListeners?.portRemoved(port)
  }

  companion object {
    // decoded once from the obfuscated literal with a repeating 7-step XOR key
    private val logPrefix: String = run {
      val chars = "".toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 14
          1 -> 24
          2 -> 87
          3 -> 16
          4 -> 26
          5 -> 41
          else -> 81
        }
        chars[i] = (chars[i].code xor (6 xor key)).toChar()
      }
      // Because this sits in the companion object, the prefix is built once per class load and
      // shared by every callback instance.
      String(chars).intern()
    }
  }
}
