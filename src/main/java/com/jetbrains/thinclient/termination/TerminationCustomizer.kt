package com.jetbrains.thinclient.termination

public interface TerminationCustomizer {
    public companion object {
        @JvmField
        public val defaultCustomizer: TerminationExtensions = TerminationExtensions
    }

    /*
     * Return not null in order to terminate connection
     * returned object would contain message and handle close
     */
    public suspend fun getTerminationActionSuspending(): TerminationAction?
}
