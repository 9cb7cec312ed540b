/*
 * Carries a rich tooltip as plain values and serializes them. The marshaller writes the object id,
 * the three nullable strings, the position enum and the hide timeout, and read restores them in
 * that order. No member is reactive, so nothing is registered as a bindable child. Every member is
 * a val, so a different tooltip means a new instance.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A rich tooltip: title, description, link, where it shows and when it hides.
 */
class BeTooltip(
    val title: String?,
    val description: String?,
    val link: String?,
    val position: BePosition,
    val hideTimeout: Int
) : RdBindableBase() {
    companion object : IMarshaller<BeTooltip> {
        override val _type: KClass<BeTooltip> = BeTooltip::class
        override val id: RdId get() = RdId(561500237537133L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTooltip {
            val _id = RdId.read(buffer)
            // Each optional string goes through readNullable, so a null title, description or link
            // survives the round trip. Each one must be paired with writeNullable on the writing
            // side.
            val title = buffer.readNullable { buffer.readString() }
            val description = buffer.readNullable { buffer.readString() }
            val link = buffer.readNullable { buffer.readString() }
            // position is read with readEnum, so the constant order of BePosition is part of the
            // format.
            val position = buffer.readEnum<BePosition>()
            // hideTimeout is a plain Int with no range check here, so any value, including zero or
            // a negative one, is passed through.
            val hideTimeout = buffer.readInt()
            return BeTooltip(title, description, link, position, hideTimeout).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTooltip) {
            value.rdid.write(buffer)
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeNullable(value.description) { buffer.writeString(it) }
            buffer.writeNullable(value.link) { buffer.writeString(it) }
            buffer.writeEnum(value.position)
            buffer.writeInt(value.hideTimeout)
        }
    }


    init {
    }

    /**
     * Every member is a val holding a string, enum or Int, so the clone reuses the same values and
     * differs only as a new object.
     */
    override fun deepClone(): BeTooltip {
        return BeTooltip(
            title,
            description,
            link,
            position,
            hideTimeout
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTooltip (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("description = "); description.print(printer); println()
            print("link = "); link.print(printer); println()
            print("position = "); position.print(printer); println()
            print("hideTimeout = "); hideTimeout.print(printer); println()
        }
        printer.print(")")
    }
}
