/*
 * Holds the fields shared by the mouse events of a remote component and recovers them from
 * subtypes this side does not know. The unknown-instance reader decodes the inherited modifiers
 * first, then the nine own fields, and keeps whatever follows as raw bytes for
 * LxMouseEventBase_Unknown. print lists the fields in that same order, so the printed form mirrors
 * the wire layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A mouse event of a remote component.
 */
abstract class LxMouseEventBase (
    val type: LxMouseEventType,
    val x: Int,
    val y: Int,
    val xAbs: Int,
    val yAbs: Int,
    val clickCount: Int,
    val causedByTouchEvent: Boolean,
    val button: Int,
    val popupTrigger: Boolean,
    modifiers: Int
) : LxInputEvent(modifiers) {
    companion object : IAbstractDeclaration<LxMouseEventBase> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded and the rest of
         * the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LxMouseEventBase {
            val objectStartPosition = buffer.position
            // Inherited fields come before own ones on the wire, so modifiers from LxInputEvent is
            // read first; reading it later would shift every following field.
            val modifiers = buffer.readInt()
            val type = buffer.readEnum<LxMouseEventType>()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val xAbs = buffer.readInt()
            val yAbs = buffer.readInt()
            val clickCount = buffer.readInt()
            val causedByTouchEvent = buffer.readBool()
            val button = buffer.readInt()
            val popupTrigger = buffer.readBool()
            // objectStartPosition was taken before any read, so this length is size minus the
            // bytes the known fields consumed; for example, a 60-byte object whose known fields
            // took 45 bytes leaves 15 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return LxMouseEventBase_Unknown(type, x, y, xAbs, yAbs, clickCount, causedByTouchEvent, button, popupTrigger, modifiers, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LxMouseEventBase (")
        printer.indent {
            print("modifiers = "); modifiers.print(printer); println()
            print("type = "); type.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("xAbs = "); xAbs.print(printer); println()
            print("yAbs = "); yAbs.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            print("causedByTouchEvent = "); causedByTouchEvent.print(printer); println()
            print("button = "); button.print(printer); println()
            print("popupTrigger = "); popupTrigger.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Builds the single-line form through print, so toString and print agree.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}

