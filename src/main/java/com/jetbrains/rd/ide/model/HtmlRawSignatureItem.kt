/*
 * A signature item holding HTML text plus the base-class argument index and deprecated and
 * disabled flags, with a marshaller, value equality, hashing and pretty printing. Serialization
 * writes the base fields first and htmlText last. htmlText is interned through the
 * "ParameterInfoInternScope" root when the context has one and written as a plain string
 * otherwise. The reader and writer must agree on whether that root is registered, since the
 * interned form begins with an intern id and the plain form begins with the string itself.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 *  Base class        : [com.jetbrains.rd.ide.model.SignatureItemModel]
 */
class HtmlRawSignatureItem (
    val htmlText: String,
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean
)  : com.jetbrains.rd.ide.model.SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled)
    {
    @Suppress("NESTED_CLASS_IN_EXTERNAL_INTERFACE")
    companion object : IMarshaller<HtmlRawSignatureItem> {
        override val _type: KClass<HtmlRawSignatureItem> = HtmlRawSignatureItem::class
        override val id: RdId get() = RdId(-4548936134517627103L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HtmlRawSignatureItem  {
            // Base fields come off the buffer first, even though the constructor takes htmlText
            // first, because that is the order write uses.
            val currentArgumentIdx = buffer.readInt()
            val isDeprecated = buffer.readBool()
            val isDisabled = buffer.readBool()
            // Interned when the scope's intern root is registered, plain string otherwise
            val htmlText = run {
            val internRoot = ctx.internRoots["ParameterInfoInternScope"]
            // With no root registered, the writer also wrote a plain string, so it is read
            // directly.
            if (internRoot == null) buffer.readString() 
            else {
                val internId = buffer.readInternId()
                // A valid id resolves through the root's table. An invalid one means the writer
                // could not intern the text and put the literal string after the id.
                if (internId.isValid) internRoot.unIntern<String>(internId) else buffer.readString()
            }
            }
            return HtmlRawSignatureItem(htmlText, currentArgumentIdx, isDeprecated, isDisabled)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HtmlRawSignatureItem)  {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            run {
            // The lookup uses the same key as read, so both sides take the same branch when both
            // register the root.
            val internRoot = ctx.internRoots["ParameterInfoInternScope"]
                val internedValue = value.htmlText
                if (internRoot == null) buffer.writeString(internedValue)
                else {
                    // intern can return an invalid id. The id is still written first so the reader
                    // knows whether a literal string follows.
                    val internId = internRoot.intern(internedValue)
                    buffer.writeInternId(internId)
                    if(!internId.isValid) buffer.writeString(internedValue)
                }
            }
        }

    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as HtmlRawSignatureItem

        if (htmlText != other.htmlText) return false
        // Equality also covers the fields inherited from SignatureItemModel, so two items with the
        // same HTML but different argument indexes differ.
        if (currentArgumentIdx != other.currentArgumentIdx) return false
        if (isDeprecated != other.isDeprecated) return false
        if (isDisabled != other.isDisabled) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Same 31-multiplier fold as equals' field order: htmlText, then the index, then the two
        // flags.
        __r = __r*31 + htmlText.hashCode()
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HtmlRawSignatureItem (")
        printer.indent {
            print("htmlText = "); htmlText.print(printer); println()
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The single-line printer makes the multi-line output of print come out on one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
