/*
 * Holds one control's placement in a grid layout: the grid index, cell position and span, the
 * horizontal and vertical alignment, the baseline flag, two margins and an optional width group.
 * The companion is the marshaller for this type. It writes the fields to a buffer in one fixed
 * order, and read pulls them back in that same order to build a new instance. Neither side writes
 * a field name or a length, so read and write must list the fields identically. The print method
 * renders the instance as an indented block with one field per line.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeGridConstraints (
    val gridIndex: Int /* JAVA = int */,
    val x: Int /* JAVA = int */,
    val y: Int /* JAVA = int */,
    val width: Int /* JAVA = int */,
    val height: Int /* JAVA = int */,
    val horizontalAlign: BeAlignment,
    val verticalAlign: BeAlignment,
    val baselineAlign: Boolean /* JAVA = boolean */,
    val gaps: BeMargin,
    val visualPaddings: BeMargin,
    val widthGroup: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeGridConstraints> {
        override val _type: KClass<BeGridConstraints> = BeGridConstraints::class
        
        /**
         * The getter creates a new RdId on each access, always with the same constant, and this id
         * stands for the type on the wire.
         */
        override val id: RdId get() = RdId(1014519218870247546L)
        
        /**
         * The order is five ints, two enums, a bool, two margins and a nullable string, exactly
         * mirroring write; reading any field out of turn shifts every later one.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridConstraints  {
            val gridIndex = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            val horizontalAlign = buffer.readEnum<BeAlignment>()
            val verticalAlign = buffer.readEnum<BeAlignment>()
            val baselineAlign = buffer.readBool()
            val gaps = BeMargin.read(ctx, buffer)
            val visualPaddings = BeMargin.read(ctx, buffer)
            // readNullable decides whether a string follows, so a null widthGroup round-trips as
            // null rather than as a string.
            val widthGroup = buffer.readNullable<String> { buffer.readString() }
            return BeGridConstraints(gridIndex, x, y, width, height, horizontalAlign, verticalAlign, baselineAlign, gaps, visualPaddings, widthGroup)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridConstraints)  {
            buffer.writeInt(value.gridIndex)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
            buffer.writeEnum<BeAlignment>(value.horizontalAlign)
            // The enum type is inferred from the value here, giving the same effect as the
            // explicit type argument on the line above.
            buffer.writeEnum(value.verticalAlign)
            buffer.writeBool(value.baselineAlign)
            // Both margins share the BeMargin type, so swapping these two calls, or the matching
            // reads, would quietly exchange gaps and visualPaddings.
            BeMargin.write(ctx, buffer, value.gaps)
            BeMargin.write(ctx, buffer, value.visualPaddings)
            buffer.writeNullable(value.widthGroup) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeGridConstraints (")
        printer.indent {
            print("gridIndex = "); gridIndex.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("horizontalAlign = "); horizontalAlign.print(printer); println()
            print("verticalAlign = "); verticalAlign.print(printer); println()
            print("baselineAlign = "); baselineAlign.print(printer); println()
            print("gaps = "); gaps.print(printer); println()
            print("visualPaddings = "); visualPaddings.print(printer); println()
            print("widthGroup = "); widthGroup.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller controls what
        // follows it.
        printer.print(")")
    }
}
