/*
 * Holds a highlight info type as three immutable fields: a severity id string, a
 * TextAttributesKeyModel and a flag. The companion marshaller writes them in declaration order,
 * with the key written polymorphically so the reader can pick the class to rebuild, and it reads
 * them back in the same order. equals and hashCode both use all three fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A highlight info type: its severity id, text attributes key and whether typing updates it.
 */
data class IdeaHighlightInfoType (
    val severityId: String,
    val attributesKey: TextAttributesKeyModel,
    val needsUpdateOnTyping: Boolean
) : IPrintable {
    companion object : IMarshaller<IdeaHighlightInfoType> {
        override val _type: KClass<IdeaHighlightInfoType> = IdeaHighlightInfoType::class
        override val id: RdId get() = RdId(7482942625686975826L)

        /**
         * The order is fixed as string, then the polymorphic key, then the Boolean, and it must
         * match write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaHighlightInfoType {
            val severityId = buffer.readString()
            // readPolymorphic takes the key's class from the stream instead of assuming a fixed
            // one.
            val attributesKey = ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel)
            val needsUpdateOnTyping = buffer.readBool()
            return IdeaHighlightInfoType(severityId, attributesKey, needsUpdateOnTyping)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaHighlightInfoType) {
            buffer.writeString(value.severityId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.attributesKey)
            buffer.writeBool(value.needsUpdateOnTyping)
        }
    }

    /**
     * Compares all three fields, the key by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as IdeaHighlightInfoType

        if (severityId != other.severityId) return false
        if (attributesKey != other.attributesKey) return false
        if (needsUpdateOnTyping != other.needsUpdateOnTyping) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31: result = h(severityId)*961 + h(attributesKey)*31 +
     * h(flag), wrapping on Int overflow. The flag adds 1231 for true or 1237 for false.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + severityId.hashCode()
        __r = __r*31 + attributesKey.hashCode()
        __r = __r*31 + needsUpdateOnTyping.hashCode()
        return __r
    }

    /**
     * Prints each field on its own indented line as name = value.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaHighlightInfoType (")
        printer.indent {
            print("severityId = "); severityId.print(printer); println()
            print("attributesKey = "); attributesKey.print(printer); println()
            print("needsUpdateOnTyping = "); needsUpdateOnTyping.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
