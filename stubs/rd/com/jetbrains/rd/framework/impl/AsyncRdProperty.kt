// Stand-in for the protocol library: a property that may be read and set from any thread.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.Polymorphic
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.reactive.IProperty

/** A property whose value may be set from any thread. */
interface IMutableAsyncProperty<T> : IProperty<T>

/** An [RdProperty] whose changes are made one at a time whatever thread makes them. */
class AsyncRdProperty<T>(defaultValue: T, valueSerializer: ISerializer<T> = Polymorphic()) : RdProperty<T>(defaultValue, valueSerializer), IMutableAsyncProperty<T> {
    private val lock = Any()

    override var value: T
        get() = synchronized(lock) { super.value }
        set(v) = synchronized(lock) { super.value = v }

    override fun deepClone(): AsyncRdProperty<T> = AsyncRdProperty(value.deepClonePolymorphic(), valueSerializer)
}
