package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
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
 * Base of the actions a button runs when clicked.
 */
abstract class BeButtonAction(
    protected val _click: RdSignal<Unit>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<BeButtonAction> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeButtonAction {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _click = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeButtonAction_Unknown(_click, unknownId, unknownBytes).withId(_id)
        }
    }

    val click: ISignal<Unit> get() = _click

    init {
        bindableChildren.add("click" to _click)
    }

}

/**
 * A BeButtonAction subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeButtonAction_Unknown (
    _click: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeButtonAction(_click), IUnknownInstance {
    companion object : IMarshaller<BeButtonAction_Unknown> {
        override val _type: KClass<BeButtonAction_Unknown> = BeButtonAction_Unknown::class
        override val id: RdId get() = RdId(-1081850845176609365L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButtonAction_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButtonAction_Unknown) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._click)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun deepClone(): BeButtonAction_Unknown {
        return BeButtonAction_Unknown(
            _click.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeButtonAction_Unknown (")
        printer.indent {
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
}
