package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Base of the listeners a control reports user actions to; reaction fires with the event data.
 */
abstract class BeActionListener(
    protected val _reaction: RdSignal<BeData>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<BeActionListener> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeActionListener {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _reaction = RdSignal.read(ctx, buffer, AbstractPolymorphic(BeData))
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeActionListener_Unknown(_reaction, unknownId, unknownBytes).withId(_id)
        }
    }

    val reaction: ISignal<BeData> get() = _reaction

    init {
        bindableChildren.add("reaction" to _reaction)
    }

}

/**
 * A BeActionListener subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeActionListener_Unknown (
    _reaction: RdSignal<BeData>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeActionListener(_reaction), IUnknownInstance {
    companion object : IMarshaller<BeActionListener_Unknown> {
        override val _type: KClass<BeActionListener_Unknown> = BeActionListener_Unknown::class
        override val id: RdId get() = RdId(2156539377824164459L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeActionListener_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeActionListener_Unknown) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reaction)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): BeActionListener_Unknown {
        return BeActionListener_Unknown(
            _reaction.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeActionListener_Unknown (")
        printer.indent {
            print("reaction = "); _reaction.print(printer); println()
        }
        printer.print(")")
    }
}
