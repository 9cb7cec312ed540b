/*
 * A termination's user-facing message plus a suspend step run after terminating.
 */
package com.jetbrains.thinclient.termination

public interface TerminationAction {
    public suspend fun runAfterTermination()
    public val message: String
}
