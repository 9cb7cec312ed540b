/*
 * Supplies the action for a dropped connection: it terminates the shared connection handler with
 * the client-disconnected reason and reads its message from the frontend bundle.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ClientState
import com.jetbrains.thinclient.connection.lifecycle.ConnectionHolder

public class DisconnectedTermination internal constructor() : TerminationAction {
    companion object {
        // bundle key of the message, stored XOR-encoded
        private val messageKey = "".mapIndexed { index, c -> (c.code xor (33 xor intArrayOf(34, 61, 8, 80, 114, 95, 46)[index % 7])).toChar() }.joinToString("").intern()
    }
    override suspend fun runAfterTermination() {
        ConnectionHolder.handler.terminate(ClientState.CLIENT_DISCONNECTED.reason)
    }


    /**
     * The getter looks the text up in the bundle on every read instead of caching it.
     */
    override val message: String
        get() = PlatformFrontendSplitBundle.message(messageKey)
}
