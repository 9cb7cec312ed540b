// Stand-in for the protocol library: a remote call: a request sent to the other end, whose handler answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.base.bindPolymorphic
import com.jetbrains.rd.framework.base.identifyPolymorphic
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Requests go as (0, task id, request); the answer comes back as (1, task id, kind, value or error).
 * The handler set with [set] answers requests from the other end; when unbound, [start] calls it here.
 */
class RdCall<TReq, TRes>(
    val requestSzr: ISerializer<TReq> = Polymorphic(),
    val responseSzr: ISerializer<TRes> = Polymorphic()
) : RdReactiveBase() {
    private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null
    private val pending = ConcurrentHashMap<Long, RdTask<TRes>>()
    private val nextTaskId = AtomicLong()

    /** Answers requests with [handler], which gives a task. */
    fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }
    /** Answers requests with [handler], which gives the value. */
    fun set(handler: (TReq) -> TRes) { this.handler = { _, req -> RdTask.fromResult(handler(req)) } }
    /**
     * Both scheduler arguments are ignored in this stub, unlike the rd library, which keeps them
     * and uses them to run the handler and process its cancellation.
     */
    fun set(cancellationScheduler: IScheduler? = null, handlerScheduler: IScheduler? = null, handler: (TReq) -> TRes) = set(handler)
    fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)
    /** Answers requests with a suspending [handler], run in a coroutine of the request's lifetime. */
    fun setSuspend(cancellationScheduler: IScheduler? = null, handlerScheduler: IScheduler? = null, handler: suspend (Lifetime, TReq) -> TRes) = set { lifetime, req ->
        val task = RdTask<TRes>()
        lifetime.launch {
            try { task.set(handler(lifetime, req)) } catch (e: Throwable) { task.fault(e) }
        }
        task
    }

    /**
     * responseScheduler is ignored here; in the rd library, the answer is delivered through that
     * scheduler when one is given.
     */
    fun start(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler? = null): RdTask<TRes> {
        if (!isBound) {
            val h = handler ?: throw IllegalStateException("Call $location is not bound and has no handler")
            return h(lifetime, request)
        }
        val task = RdTask<TRes>()
        val taskId = nextTaskId.incrementAndGet()
        pending[taskId] = task
        task.result.advise(lifetime) { if (it != null) pending.remove(taskId) }
        lifetime.onTermination { if (task.result.value == null) task.cancel() }
        val ctx = serializationContext
        wire.send(rdid) { buffer ->
            buffer.writeInt(REQUEST)
            buffer.writeLong(taskId)
            requestSzr.write(ctx, buffer, request)
        }
        return task
    }

    fun start(request: TReq, responseScheduler: IScheduler? = null): RdTask<TRes> = start(Lifetime.Eternal, request, responseScheduler)

    /** Calls and waits for the answer. */
    fun sync(request: TReq, timeoutMs: Long = 30_000): TRes = start(request).wait(timeoutMs).unwrap()

    suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = suspendCoroutine { cont ->
        start(lifetime, request).result.advise(Lifetime.Eternal) { r ->
            when (r) {
                null -> {}
                is RdTaskResult.Success -> cont.resume(r.value)
                is RdTaskResult.Cancelled -> cont.resumeWithException(java.util.concurrent.CancellationException("Call cancelled"))
                is RdTaskResult.Fault -> cont.resumeWithException(RdFault(r))
            }
        }
    }

    suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

    override fun onWireReceived(buffer: AbstractBuffer) {
        val ctx = serializationContext
        val kind = buffer.readInt()
        val taskId = buffer.readLong()
        if (kind == REQUEST) {
            val request = requestSzr.read(ctx, buffer)
            val task = try {
                handler?.invoke(bindLifetime ?: Lifetime.Eternal, request) ?: RdTask.faulted(IllegalStateException("No handler for $location"))
            } catch (t: Throwable) { RdTask.faulted(t) }
            task.result.advise(Lifetime.Eternal) { r -> if (r != null) sendResult(taskId, r) }
        } else {
            val task = pending.remove(taskId) ?: return
            when (buffer.readInt()) {
                // A bindable answer (a session model) is bound under this call, so its own calls and signals work.
                0 -> task.set(responseSzr.read(ctx, buffer).also { it.bindPolymorphic(bindLifetime ?: Lifetime.Eternal, this, "response") })
                1 -> task.cancel()
                else -> task.setResult(RdTaskResult.Fault(buffer.readString(), buffer.readString(), buffer.readString()))
            }
        }
    }

    private fun sendResult(taskId: Long, r: RdTaskResult<TRes>) {
        if (!isBound) return
        if (r is RdTaskResult.Success) {
            protocol?.let { r.value.identifyPolymorphic(it.identity, it.identity.next(rdid)) }
            r.value.bindPolymorphic(bindLifetime ?: Lifetime.Eternal, this, "response")
        }
        val ctx = serializationContext
        wire.send(rdid) { buffer ->
            buffer.writeInt(RESPONSE)
            buffer.writeLong(taskId)
            when (r) {
                is RdTaskResult.Success -> { buffer.writeInt(0); responseSzr.write(ctx, buffer, r.value) }
                is RdTaskResult.Cancelled -> buffer.writeInt(1)
                is RdTaskResult.Fault -> { buffer.writeInt(2); buffer.writeString(r.reasonTypeFqn); buffer.writeString(r.reasonMessage); buffer.writeString(r.reasonAsText) }
            }
        }
    }

    override fun deepClone(): RdCall<TReq, TRes> = RdCall(requestSzr, responseSzr)

    companion object {
        private const val REQUEST = 0
        private const val RESPONSE = 1

        fun <TReq, TRes> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCall<TReq, TRes>) = value.rdid.write(buffer)
        fun <TReq, TRes> read(ctx: SerializationCtx, buffer: AbstractBuffer, requestSzr: ISerializer<TReq>, responseSzr: ISerializer<TRes>): RdCall<TReq, TRes> =
            RdCall(requestSzr, responseSzr).withId(RdId.read(buffer))
    }
}

/** Starts the call and runs [onSuccess] with the answer when it succeeds. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) =
    start(request).adviseSuccess(Lifetime.Eternal, onSuccess)

fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(lifetime: Lifetime, request: TReq, onSuccess: (TRes) -> Unit) =
    start(lifetime, request).adviseSuccess(lifetime, onSuccess)
