/*
 * Carries a list of action ids as one rd value: the companion marshaller turns it into and out of
 * buffer bytes, equals and hashCode make two responses with the same ids in the same order equal,
 * and print supplies the text that toString renders on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The actions promoted.
 */
data class ActionPromotionResponse (
    val actionIds: List<String>
) : IPrintable {
    /**
     * The id property is the value the framework uses to tell this type apart from other
     * marshalled types, separate from the list the instance carries.
     */
    companion object : IMarshaller<ActionPromotionResponse> {
        override val _type: KClass<ActionPromotionResponse> = ActionPromotionResponse::class
        override val id: RdId get() = RdId(-5941005780207154981L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPromotionResponse {
            // Each element is read with readString, so the list keeps the order the ids were
            // written in, and an empty list reads back as an empty list.
            val actionIds = buffer.readList { buffer.readString() }
            return ActionPromotionResponse(actionIds)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPromotionResponse) {
            buffer.writeList(value.actionIds) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ActionPromotionResponse

        // List equality compares elements pairwise in order, so ["a","b"] and ["b","a"] are
        // different responses.
        if (actionIds != other.actionIds) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just the list's hash; for ["a"] that is 31*1 + 97 = 128.
        __r = __r*31 + actionIds.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ActionPromotionResponse (")
        printer.indent {
            print("actionIds = "); actionIds.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
