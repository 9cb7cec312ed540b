/*
 * Describes one host project by name and path as an immutable value sent over the rd protocol. The
 * marshaller writes name and then path as two strings and reads them in that order. Both fields
 * are strings, so if one side swapped the order the values would be swapped without any error.
 * Equality, hashing and printing cover both fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A project open on the host.
 */
data class RemoteControlProjectInfo (
    val name: String,
    val path: String
) : IPrintable {
    companion object : IMarshaller<RemoteControlProjectInfo> {
        override val _type: KClass<RemoteControlProjectInfo> = RemoteControlProjectInfo::class
        /**
         * Protocol type id by which incoming data is matched to this marshaller.
         */
        override val id: RdId get() = RdId(7547613615374430179L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlProjectInfo {
            val name = buffer.readString()
            val path = buffer.readString()
            return RemoteControlProjectInfo(name, path)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlProjectInfo) {
            buffer.writeString(value.name)
            buffer.writeString(value.path)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check keeps the cast below from running on an object of any other type.
        if (other == null || other::class != this::class) return false

        other as RemoteControlProjectInfo

        if (name != other.name) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        // Example: a name hash of 2 and a path hash of 7 give (0*31+2)*31+7 = 69; because each
        // step multiplies by 31, swapping the two values usually changes the result.
        __r = __r*31 + path.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteControlProjectInfo (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
