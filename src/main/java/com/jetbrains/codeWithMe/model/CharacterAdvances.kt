/*
 * Holds a float array plus two single floats and sends them over the wire in the fixed order
 * ascii, han, hangul, which read must follow exactly. Equality and hashing are written by hand so
 * that the array is judged by its contents rather than by its reference.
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

    data class CharacterAdvances (
        val ascii: FloatArray,
        val han: Float,
        val hangul: Float
    ) : IPrintable {
        //companion
        
        companion object : IMarshaller<CharacterAdvances> {
            override val _type: KClass<CharacterAdvances> = CharacterAdvances::class
            override val id: RdId get() = RdId(8267375830890469031)
            
            
            override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CharacterAdvances  {
                // readFloatArray returns the whole array from the buffer, so its size is not fixed
                // by this class.
                val ascii = buffer.readFloatArray()
                val han = buffer.readFloat()
                val hangul = buffer.readFloat()
                return CharacterAdvances(ascii, han, hangul)
            }
            
            override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CharacterAdvances)  {
                buffer.writeFloatArray(value.ascii)
                buffer.writeFloat(value.han)
                buffer.writeFloat(value.hangul)
            }
            
            
        }
        override fun equals(other: Any?): Boolean  {
            if (this === other) return true
            if (other == null || other::class != this::class) return false
            
            other as CharacterAdvances
            
            // contentEquals compares element by element; a plain != on arrays would compare
            // references, so two separately read copies would never be equal.
            if (!(ascii contentEquals other.ascii)) return false
            if (han != other.han) return false
            if (hangul != other.hangul) return false
            
            return true
        }
        override fun hashCode(): Int  {
            var __r = 0
            // contentHashCode pairs with the contentEquals check above, so instances that compare
            // equal also hash alike; each float is then folded in with the usual multiplier of 31.
            __r = __r*31 + ascii.contentHashCode()
            __r = __r*31 + han.hashCode()
            __r = __r*31 + hangul.hashCode()
            return __r
        }
        //pretty print
        override fun print(printer: PrettyPrinter)  {
            printer.println("CharacterAdvances (")
            printer.indent {
                print("ascii = "); ascii.print(printer); println()
                print("han = "); han.print(printer); println()
                print("hangul = "); hangul.print(printer); println()
            }
            printer.print(")")
        }
    }
