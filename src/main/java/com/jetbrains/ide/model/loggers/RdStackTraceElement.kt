/*
 * Holds one stack frame of a throwable so it can cross the rd protocol. The marshaller writes
 * seven fields in a fixed order, with a presence flag in front of each nullable string, and read
 * consumes them in exactly that order. RdThrowable reads and writes its frames by calling this
 * companion directly, so no type id is written in front of each frame. Equality and hashing cover
 * all seven fields.
 */
package com.jetbrains.ide.model.loggers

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
 * A stack frame of a throwable sent over the protocol.
 */
data class RdStackTraceElement (
    val classLoaderName: String?,
    val moduleName: String?,
    val moduleVersion: String?,
    val declaringClass: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int
) : IPrintable {
    /**
     * Called directly rather than through polymorphic dispatch, so the bytes are only the field
     * values.
     */
    companion object : IMarshaller<RdStackTraceElement> {
        override val _type: KClass<RdStackTraceElement> = RdStackTraceElement::class
        override val id: RdId get() = RdId(7061532125406462294L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStackTraceElement {
            // Each nullable string is a presence flag, followed by the string only when the flag
            // is set.
            val classLoaderName = buffer.readNullable { buffer.readString() }
            val moduleName = buffer.readNullable { buffer.readString() }
            val moduleVersion = buffer.readNullable { buffer.readString() }
            // declaringClass and methodName are not nullable, so they are read with no flag. Any
            // change to this sequence must also be made in write.
            val declaringClass = buffer.readString()
            val methodName = buffer.readString()
            val fileName = buffer.readNullable { buffer.readString() }
            // lineNumber is always present as a plain Int and has no null encoding.
            val lineNumber = buffer.readInt()
            return RdStackTraceElement(classLoaderName, moduleName, moduleVersion, declaringClass, methodName, fileName, lineNumber)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStackTraceElement) {
            // Same order as read: the three nullable strings, the two required strings, fileName,
            // then lineNumber.
            buffer.writeNullable(value.classLoaderName) { buffer.writeString(it) }
            buffer.writeNullable(value.moduleName) { buffer.writeString(it) }
            buffer.writeNullable(value.moduleVersion) { buffer.writeString(it) }
            buffer.writeString(value.declaringClass)
            buffer.writeString(value.methodName)
            buffer.writeNullable(value.fileName) { buffer.writeString(it) }
            buffer.writeInt(value.lineNumber)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never compares equal.
        if (other == null || other::class != this::class) return false

        other as RdStackTraceElement

        if (classLoaderName != other.classLoaderName) return false
        if (moduleName != other.moduleName) return false
        if (moduleVersion != other.moduleVersion) return false
        if (declaringClass != other.declaringClass) return false
        if (methodName != other.methodName) return false
        if (fileName != other.fileName) return false
        if (lineNumber != other.lineNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Fields are folded in declaration order with multiplier 31, and each null contributes 0.
        // For example, a frame with only the required fields set and lineNumber 0 hashes from
        // declaringClass, methodName and the zeros.
        __r = __r*31 + (classLoaderName?.hashCode() ?: 0)
        __r = __r*31 + (moduleName?.hashCode() ?: 0)
        __r = __r*31 + (moduleVersion?.hashCode() ?: 0)
        __r = __r*31 + declaringClass.hashCode()
        __r = __r*31 + methodName.hashCode()
        __r = __r*31 + (fileName?.hashCode() ?: 0)
        __r = __r*31 + lineNumber.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdStackTraceElement (")
        printer.indent {
            print("classLoaderName = "); classLoaderName.print(printer); println()
            print("moduleName = "); moduleName.print(printer); println()
            print("moduleVersion = "); moduleVersion.print(printer); println()
            print("declaringClass = "); declaringClass.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
            print("fileName = "); fileName.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Renders through print, on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
