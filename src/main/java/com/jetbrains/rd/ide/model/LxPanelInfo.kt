/*
 * Holds a panel's host hierarchy as a list of strings, plus the creation stack and class name it
 * passes up to LxAbstractComponentInfo, and supplies the marshaller that moves it across the
 * protocol. The companion writes the creation stack, the class name, a count and then each
 * hierarchy string, and read consumes them in that same order. Equality, hashing and printing all
 * cover the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LxPanelInfo (
    val hostHierarchy: List<String>,
    creationStack: String,
    className: String
) : LxAbstractComponentInfo (
    creationStack,
    className
)  {
    //companion
    
    companion object : IMarshaller<LxPanelInfo> {
        override val _type: KClass<LxPanelInfo> = LxPanelInfo::class
        
        override val id: RdId get() = RdId(548296566127050387)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxPanelInfo {
            val creationStack = buffer.readString()
            val className = buffer.readString()
            val hostHierarchy = buffer.run {
                val __size = readInt()
                // A negative count can only come from a corrupt or mismatched stream, so it is
                // rejected before the ArrayList is sized with it; a count of 0 passes and yields
                // an empty list.
                if (__size < 0) throw NullPointerException("Length of array is negative: $__size")
                val _res = ArrayList<String>(__size)
                for (__i in 0 until __size) {
                    val __key = buffer.readString()
                    _res.add(__key)
                }
                _res
            }
            
            
            // Fields are read in wire order, but the constructor takes hostHierarchy first, so the
            // arguments are reordered here to match it.
            return LxPanelInfo(hostHierarchy, creationStack, className)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxPanelInfo) {
            buffer.writeString(value.creationStack)
            buffer.writeString(value.className)
            buffer.writeInt(value.hostHierarchy.size)
            for (_v0 in value.hostHierarchy) {
                buffer.writeString(_v0)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance of a subclass never
        // equals an LxPanelInfo, even when all three fields match.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as LxPanelInfo
        
        if (hostHierarchy != other.hostHierarchy) return false
        if (creationStack != other.creationStack) return false
        if (className != other.className) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With field hashes 1, 2 and 3 this gives 0*31+1 = 1, then 1*31+2 = 33, then 33*31+3 =
        // 1026; larger values wrap silently on Int overflow.
        __r = __r*31 + hostHierarchy.hashCode()
        __r = __r*31 + creationStack.hashCode()
        __r = __r*31 + className.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LxPanelInfo (")
        printer.indent {
            print("hostHierarchy = "); hostHierarchy.print(printer); println()
            print("creationStack = "); creationStack.print(printer); println()
            print("className = "); className.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
