/*
 * Carries the url of a link clicked in a tooltip as a one-field value over the protocol. The
 * companion marshaller reads and writes only that String, and equals, hashCode and print are all
 * based on url alone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A link clicked in a tooltip.
 */
data class TooltipLinkNavigationRequest (
    val url: String
) : IPrintable {
    companion object : IMarshaller<TooltipLinkNavigationRequest> {
        override val _type: KClass<TooltipLinkNavigationRequest> = TooltipLinkNavigationRequest::class
        override val id: RdId get() = RdId(-2624257046422492881L)

        /**
         * The whole payload is one String, with nothing read before or after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TooltipLinkNavigationRequest {
            val url = buffer.readString()
            return TooltipLinkNavigationRequest(url)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TooltipLinkNavigationRequest) {
            buffer.writeString(value.url)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as TooltipLinkNavigationRequest

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // __r starts at 0, so the result is 0*31 + url.hashCode(), the url's own hash; for url "a"
        // that is 97.
        var __r = 0
        __r = __r*31 + url.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TooltipLinkNavigationRequest (")
        printer.indent {
            print("url = "); url.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * toString reuses print with a single-line printer.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
