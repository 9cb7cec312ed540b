// Stand-in for the protocol library: helper functions on signals and properties.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime

fun ISignal<Unit>.fire() = fire(Unit)

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) =
    advise(lifetime) { if (it != null) handler(it) }

/** Advises until [handler] returns true. */
fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
    if (lifetime.isNotAlive) return
    val def = lifetime.createNested()
    advise(def) { if (def.isAlive && handler(it)) def.terminate() }
}

/** Calls [handler] with the previous value (None at first) and the new one. */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
    var prev: Maybe<T> = Maybe.None
    advise(lifetime) { cur -> handler(prev, cur); prev = Maybe.Just(cur) }
}

/** Calls [handler] with a lifetime that lasts while the property is true. */
fun IPropertyView<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) =
    view(lifetime) { lt, v -> if (v) handler(lt) }

fun IPropertyBase<Boolean>.whenTrue(lifetime: Lifetime, handler: (Lifetime) -> Unit) =
    view(lifetime) { lt, v -> if (v) handler(lt) }

fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) =
    view(lifetime) { lt, v -> if (v != null) handler(lt, v) }

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

val <T : Any> IOptPropertyView<T>.hasValue: Boolean get() = valueOrNull != null

/** A read-only property holding [f] of this property's value, kept up to date. */
fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
    val source = this
    return object : IPropertyView<R> {
        override val value: R get() = f(source.value)
        override val change: ISource<R> = object : ISource<R> {
            override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) }
        }
        override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(f(it)) }
        override fun view(lifetime: Lifetime, handler: (Lifetime, R) -> Unit) = viewPropertyBase(this, lifetime, handler)
    }
}

/** Copies every value of this source into [target] until [lifetime] ends. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: ISignal<T>) = advise(lifetime) { target.fire(it) }
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.set(it) }
fun <T : Any> ISource<T>.flowInto(lifetime: Lifetime, target: IOptProperty<T>) = advise(lifetime) { target.set(it) }
fun <T, R> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<R>, tf: (T) -> R) = advise(lifetime) { target.set(tf(it)) }

/** The current value of an optional property (throws while empty); assigning sets it. */
var <T : Any> IOptProperty<T>.value: T
    get() = valueOrThrow
    set(v) = set(v)
