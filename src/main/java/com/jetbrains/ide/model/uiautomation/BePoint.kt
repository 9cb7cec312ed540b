/*
 * Holds an immutable pair of integer coordinates and marshals it as two raw ints, x then y, with
 * no id and no null marker. Equality, hashing and pretty printing all use both fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Simple point structure
 */
data class BePoint (
    val x: Int,
    val y: Int
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<BePoint> {
        override val _type: KClass<BePoint> = BePoint::class
        
        /**
         * A fixed RdId constant, rebuilt on each get, that identifies this type to the rd
         * framework.
         */
        override val id: RdId get() = RdId(584283748218L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePoint  {
            // Reads x before y to mirror write. Swapping either side would transpose the
            // coordinates.
            val x = buffer.readInt()
            val y = buffer.readInt()
            return BePoint(x, y)
            }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePoint)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            }
        
        }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using is requires both objects to have exactly the same
        // runtime class.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BePoint
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
        }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines x then y with multiplier 31. For BePoint(2, 3) the result is (0*31 + 2)*31 + 3
        // = 65, because an Int's hashCode is its own value.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
        }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints "BePoint (", then indented x and y lines, then ")".
        printer.println("BePoint (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            }
        printer.print(")")
        }
    }
