package com.jetbrains.rd.ide.document

import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import java.util.Collections
import java.util.WeakHashMap

/**
 * Tells whoever listens of the document changes (made here or received) that go through one patch
 * engine.
 */
class DocumentSynchronizerListeners private constructor() {
    private val changes = Signal<RdDocumentChangeBase>()

    /** Tells the listeners of a change. */
    fun change(change: RdDocumentChangeBase) = changes.fire(change)

    /** Calls [handler] with each change until [lifetime] ends. */
    fun advise(lifetime: Lifetime, handler: (RdDocumentChangeBase) -> Unit) = changes.advise(lifetime, handler)

    companion object {
        private val instances: MutableMap<PatchEngine, DocumentSynchronizerListeners> = Collections.synchronizedMap(WeakHashMap())

        /** The listeners of the engine (the same ones on each call). */
        fun getInstance(engine: PatchEngine): DocumentSynchronizerListeners = synchronized(instances) { instances.getOrPut(engine) { DocumentSynchronizerListeners() } }
    }
}
