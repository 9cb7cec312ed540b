/*
 * Readiness callback run on the event dispatch thread: while the flag is false it returns false,
 * and once ready it fires the bucket's stored beforeReadyState, if one is set, and returns true.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.ThreadingAssertions

internal class EditorSynchronizerBaseEventSignalBucketClosure<T>(private val bucket: EditorSynchronizerBase.EventSignalBucket<T>, private val synchronizer: EditorSynchronizerBase) : (Boolean) -> Boolean {
    override fun invoke(isReady: Boolean): Boolean {
        ThreadingAssertions.assertEventDispatchThread()
        if (!isReady) return false
        bucket.beforeReadyState?.also { state ->
            synchronizer.logger.trace { "backendReadyForEvents setted to true, sending ${bucket.name} = ${bucket.beforeReadyState}" }
            bucket.fire(state)
        }
        return true
    }
}
