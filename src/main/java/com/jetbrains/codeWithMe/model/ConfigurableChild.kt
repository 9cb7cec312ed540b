/*
 * Describes one child entry of a configurable as a string id, a display name and an integer
 * weight, and serializes it as two strings followed by an Int. Equality and hashing use all three
 * fields, and toString is the one-line form of print.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ConfigurableChild (
    val id: String,
    val displayName: String,
    val weight: Int
) : ConfigurableInfoBase()
 {
    //companion
    
    companion object : IMarshaller<ConfigurableChild> {
        override val _type: KClass<ConfigurableChild> = ConfigurableChild::class
        /**
         * Type identifier used when this class is serialized polymorphically; it must match on
         * both protocol ends.
         */
        override val id: RdId get() = RdId(-4903399583778074224L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : ConfigurableChild  {
            // Fields are read as id, displayName, weight, the exact order write emits them; both
            // strings are non-null, so no nullable marker is read.
            val id = buffer.readString()
            val displayName = buffer.readString()
            val weight = buffer.readInt()
            return ConfigurableChild(id, displayName, weight)
        }
        
        /**
         * Write order must stay id, displayName, weight to match read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurableChild)  {
            buffer.writeString(value.id)
            buffer.writeString(value.displayName)
            buffer.writeInt(value.weight)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class check, so subclass instances never compare equal to this class.
        if (other == null || other::class != this::class) return false
        
        other as ConfigurableChild
        
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (weight != other.weight) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds each field as hash times 31 plus field hash; for example, equal id and displayName
        // with weights 1 and 2 give hashes differing by 1.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + displayName.hashCode()
        __r = __r*31 + weight.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConfigurableChild (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("weight = "); weight.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Produces the pretty print on a single line, so it lists id, displayName and weight.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
