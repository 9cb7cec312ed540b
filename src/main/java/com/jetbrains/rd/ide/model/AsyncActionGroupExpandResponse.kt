/*
 * Holds the result of expanding an action group: presentations per action id, plus per-group lists
 * of children and of inline actions. The companion marshaller writes the three lists in a fixed
 * order and reads them back in that same order, handing each element to the
 * ActionIdAndPresentationModel or GroupIdAndChildrenModel marshaller. equals and hashCode cover
 * all three lists, and print renders them field by field through PrettyPrinter.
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

data class AsyncActionGroupExpandResponse (
    val presentations: List<ActionIdAndPresentationModel>,
    val children: List<GroupIdAndChildrenModel>,
    val inlineActions: List<GroupIdAndChildrenModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<AsyncActionGroupExpandResponse> {
        /**
         * The getter builds a new RdId on each access; the constant must match on both peers so
         * they agree on which type is being sent.
         */
        override val id : RdId get() = RdId(3153153197404725531)
        
        override val _type: KClass<AsyncActionGroupExpandResponse> = AsyncActionGroupExpandResponse::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AsyncActionGroupExpandResponse  {
            // Read order must mirror write exactly. Because children and inlineActions share an
            // element type, swapping them would not fail; it would silently exchange the two
            // lists.
            val presentations = buffer.readList { ActionIdAndPresentationModel.read(ctx, buffer) }
            val children = buffer.readList { GroupIdAndChildrenModel.read(ctx, buffer) }
            val inlineActions = buffer.readList { GroupIdAndChildrenModel.read(ctx, buffer) }
            return AsyncActionGroupExpandResponse(presentations, children, inlineActions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AsyncActionGroupExpandResponse)  {
            buffer.writeList(value.presentations) { v -> ActionIdAndPresentationModel.write(ctx, buffer, v) }
            buffer.writeList(value.children) { v -> GroupIdAndChildrenModel.write(ctx, buffer, v) }
            buffer.writeList(value.inlineActions) { v -> GroupIdAndChildrenModel.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AsyncActionGroupExpandResponse
        
        if (presentations != other.presentations) return false
        if (children != other.children) return false
        if (inlineActions != other.inlineActions) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With list hashes a, b and c the result is (a*31 + b)*31 + c, that is 961a + 31b + c,
        // with Int overflow wrapping; it uses the same fields as equals, so equal values hash
        // equally.
        __r = __r*31 + presentations.hashCode()
        __r = __r*31 + children.hashCode()
        __r = __r*31 + inlineActions.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AsyncActionGroupExpandResponse (")
        // Calls inside the indent block go to the printer, giving one indented line per field; the
        // closing parenthesis gets no newline, so an enclosing print can continue on that line.
        printer.indent {
            print("presentations = "); presentations.print(printer); println()
            print("children = "); children.print(printer); println()
            print("inlineActions = "); inlineActions.print(printer); println()
        }
        printer.print(")")
    }
}
