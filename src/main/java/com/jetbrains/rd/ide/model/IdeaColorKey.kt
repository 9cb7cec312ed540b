package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A colour given by the external name of an editor colour-scheme key; the other side looks the
 * key up in its own scheme.
 */
class IdeaColorKey (val name: String) : ColorKeyModel() {
    companion object : IMarshaller<IdeaColorKey> {
        override val _type: KClass<IdeaColorKey> = IdeaColorKey::class

        /** Fixed wire type id, the one Colors registers for this class. */
        override val id: RdId get() = RdId(-1541614462266629178)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaColorKey {
            val name = buffer.readString()
            return IdeaColorKey(name)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaColorKey)  {
            buffer.writeString(value.name)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IdeaColorKey

        if (name != other.name) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IdeaColorKey (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
