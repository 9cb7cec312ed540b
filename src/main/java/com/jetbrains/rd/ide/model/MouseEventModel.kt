/*
 * Defines the shared fields of mouse event messages and how an unrecognised subtype is read.
 * readUnknownInstance decodes the shared fields in a fixed order and keeps the rest of the object
 * as bytes in a MouseEventModel_Unknown. print and toString render the shared fields for any
 * subtype.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A mouse event on a component.
 */
abstract class MouseEventModel (
    val id: Int,
    val modifiers: Int,
    val x: Int,
    val y: Int,
    val clickCount: Int,
    val button: Int,
    val componentRect: ComponentRect,
    val componentId: Int?
) : IPrintable {
    companion object : IAbstractDeclaration<MouseEventModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MouseEventModel {
            // Marks where the object starts, so the number of bytes left after the shared fields
            // can be worked out from size.
            val objectStartPosition = buffer.position
            val id = buffer.readInt()
            val modifiers = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val clickCount = buffer.readInt()
            val button = buffer.readInt()
            val componentRect = ComponentRect.read(ctx, buffer)
            // componentId is nullable and is read with readNullable, so it may be absent.
            val componentId = buffer.readNullable { buffer.readInt() }
            // Bytes left = start + size - current position; for size 60 with 40 bytes consumed by
            // the shared fields, 20 bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return MouseEventModel_Unknown(id, modifiers, x, y, clickCount, button, componentRect, componentId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        // The header reads "MouseEventModel" whatever the subtype, unless a subtype overrides
        // print.
        printer.println("MouseEventModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            print("button = "); button.print(printer); println()
            print("componentRect = "); componentRect.print(printer); println()
            print("componentId = "); componentId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Uses a single-line printer, so toString gives the print output on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

