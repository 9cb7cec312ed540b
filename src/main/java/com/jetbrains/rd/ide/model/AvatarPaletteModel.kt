/*
 * Defines a palette model with no fields of its own that the rd framework can serialize. The
 * companion marshaller carries no payload, so a read builds a fresh instance and a write emits
 * nothing. Equality, hashing and text output treat every instance of this exact class alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AvatarPaletteModel : ColorPaletteModel()
 {
    //companion
    
    companion object : IMarshaller<AvatarPaletteModel> {
        override val _type: KClass<AvatarPaletteModel> = AvatarPaletteModel::class
        override val id: RdId get() = RdId(-7327321570666602790)
        
        /**
         * Consumes no bytes, matching write, which emits none, so the buffer position is left
         * unchanged.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AvatarPaletteModel {
            return AvatarPaletteModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AvatarPaletteModel)  {
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps a subclass instance from ever equalling this one, even
        // though neither has fields.
        if (other == null || other::class != this::class) return false
        
        other as AvatarPaletteModel
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AvatarPaletteModel (")
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
