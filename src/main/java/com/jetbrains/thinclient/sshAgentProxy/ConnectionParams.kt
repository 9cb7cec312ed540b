package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/**
 * How SSH requests of the host are answered: [forwardingType], and for a key file the path the user typed
 * ([filePath]) or, when none, the one found on its own ([autodetectedKeyPath]).
 */
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.LocalAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  /** The key file to use; fails when there is none. */
  val resolvedKeyPath: String
    get() = filePath.nullize(true) ?: autodetectedKeyPath.nullize(true) ?: throw IllegalStateException("No SSH key file given")
}
