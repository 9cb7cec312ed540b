/*
 * Serializes deferred icon models as a long id followed by an optional polymorphic base icon. Each
 * read then passes the new model to every registered consumer. Consumers can be added or removed
 * at any time, because the copy-on-write list lets a read iterate over a stable snapshot while the
 * list changes.
 */
package com.jetbrains.rd.ide.model.marshaller

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.DeferredIconModel
import com.jetbrains.rd.ide.model.IconModel

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.reflect.KClass

object DeferredIconMarshaller : IMarshaller<DeferredIconModel> {
    private val modelInstanceConsumers = CopyOnWriteArrayList<(DeferredIconModel) -> Unit>()

    fun addModelInstanceConsumer(consumer: (DeferredIconModel) -> Unit) {
        modelInstanceConsumers.add(consumer)
    }

    fun removeModelInstanceConsumer(consumer: (DeferredIconModel) -> Unit) {
        modelInstanceConsumers.remove(consumer)
    }

    override val _type: KClass<DeferredIconModel> = DeferredIconModel::class

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredIconModel {
        return DeferredIconModel(
            id = buffer.readLong(),
            baseIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
        ).also {
            // Consumers run on the reading thread, in registration order, before read returns the
            // model.
            modelInstanceConsumers.forEach { consumer -> consumer(it) }
        }
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredIconModel) {
        buffer.writeLong(value.id)
        // The field order must match read: the id first, then the nullable base icon.
        buffer.writeNullable(value.baseIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
    }
}
