/*
 * Wraps an absolute path on a client's machine and sends it as one string. Read and write handle
 * just that string, and equality and hashing come from the data class and use path.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A file on a client's machine, by its absolute path there.
 */
data class RemoteFileAddress (
    val path: String
) : IPrintable {
    companion object : IMarshaller<RemoteFileAddress> {
        override val _type: KClass<RemoteFileAddress> = RemoteFileAddress::class
        override val id: RdId get() = RdId(-4370851046613339617L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteFileAddress = RemoteFileAddress(buffer.readString())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteFileAddress) {
            buffer.writeString(value.path)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RemoteFileAddress (")
        printer.indent {
            // Prints the path between literal double quotes as it is, rather than through the
            // string print helper used for the other fields in these models.
            print("path = "); print("\"$path\""); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
