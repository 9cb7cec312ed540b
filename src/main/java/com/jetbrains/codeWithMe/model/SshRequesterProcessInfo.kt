/*
 * Carries a requesting process's pid and optional command across the rd protocol. The companion
 * marshaller writes pid as a long, then command as a nullable string, and reads them back in the
 * same order. Equality, hashing and printing all cover both fields, and a null command hashes as
 * 0.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The local process that asked the SSH agent for a signature.
 */
data class SshRequesterProcessInfo (
    val pid: Long,
    val command: String?
) : IPrintable {
    companion object : IMarshaller<SshRequesterProcessInfo> {
        override val _type: KClass<SshRequesterProcessInfo> = SshRequesterProcessInfo::class
        /**
         * The peer has to use this same fixed id to match the type when it reads.
         */
        override val id: RdId get() = RdId(7919231322199953086L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SshRequesterProcessInfo {
            // Fields are read in exactly the order write puts them; swapping two reads would
            // misread every byte after them.
            val pid = buffer.readLong()
            val command = buffer.readNullable { buffer.readString() }
            return SshRequesterProcessInfo(pid, command)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SshRequesterProcessInfo) {
            buffer.writeLong(value.pid)
            buffer.writeNullable(value.command) { buffer.writeString(it) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SshRequesterProcessInfo

        if (pid != other.pid) return false
        if (command != other.command) return false

        return true
    }

    /**
     * Example: pid 42 and a null command give (0*31 + 42)*31 + 0 = 1302.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + pid.hashCode()
        __r = __r*31 + (command?.hashCode() ?: 0)
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SshRequesterProcessInfo (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("command = "); command.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
