/*
 * Pairs a string key with IDE text attributes as a value that can be sent over the protocol, and
 * the companion acts as its marshaller under a fixed type id.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TextAttributesPair (
    val key: String,
    val textAttributes: IdeaTextAttributes
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TextAttributesPair> {
        override val _type: KClass<TextAttributesPair> = TextAttributesPair::class
        override val id: RdId get() = RdId(5146978793461381329L)
        
        /**
         * Fields are read in the order write emits them: the key first, then the attributes
         * through their own marshaller. Changing the order on one side only would misread the
         * stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextAttributesPair  {
            val key = buffer.readString()
            val textAttributes = IdeaTextAttributes.read(ctx, buffer)
            return TextAttributesPair(key, textAttributes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextAttributesPair)  {
            buffer.writeString(value.key)
            IdeaTextAttributes.write(ctx, buffer, value.textAttributes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact runtime-class match is required rather than an is-check, and only then are the
        // fields compared one by one.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as TextAttributesPair
        
        if (key != other.key) return false
        if (textAttributes != other.textAttributes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For key "a" (hash 97) the running value becomes 97, then 97*31 plus the attributes'
        // hash.
        __r = __r*31 + key.hashCode()
        __r = __r*31 + textAttributes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("TextAttributesPair (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("textAttributes = "); textAttributes.print(printer); println()
        }
        printer.print(")")
    }
}
