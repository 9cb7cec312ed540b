/*
 * Holds a synchronized child list: a list of ImmutableListChildrenWrapper entries, an optional Int
 * named tooManyChildren and a Unit signal named getNextChildren. The companion marshaller writes
 * the instance's RdId and then the three members, and reads them back in that same order to
 * rebuild the object under the stored id. Both constructors only supply the three members. The
 * init blocks then set flags on the property and the signal and register all three as bindable
 * children. Callers see the members only through read-only interface views, and printing and deep
 * cloning walk them in one fixed order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CodeWithMeChildrenListLive private constructor(
    private val _children: RdList<ImmutableListChildrenWrapper>,
    private val _tooManyChildren: RdOptionalProperty<Int>,
    private val _getNextChildren: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CodeWithMeChildrenListLive> {
        override val _type: KClass<CodeWithMeChildrenListLive> = CodeWithMeChildrenListLive::class
        /**
         * Fixed identifier of this marshaller's type, separate from the per-instance rdid that
         * write emits first.
         */
        override val id: RdId get() = RdId(8530467924955965351L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeChildrenListLive  {
            // Reads must follow exactly the order write uses: id, children, tooManyChildren,
            // getNextChildren. Swapping any pair on either side misaligns every later read from
            // the buffer.
            val id = RdId.read(buffer)
            val children = RdList.read(ctx, buffer, ImmutableListChildrenWrapper)
            val tooManyChildren = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val getNextChildren = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId stamps the deserialized id onto the new instance so it matches the instance
            // that was written.
            return CodeWithMeChildrenListLive(children, tooManyChildren, getNextChildren).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeChildrenListLive)  {
            // The instance id goes first because read consumes it before any member.
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._children)
            RdOptionalProperty.write(ctx, buffer, value._tooManyChildren)
            RdSignal.write(ctx, buffer, value._getNextChildren)
        }
        
        
    }
    //fields
    val children: IMutableViewableList<ImmutableListChildrenWrapper> get() = _children
    val tooManyChildren: IOptProperty<Int> get() = _tooManyChildren
    val getNextChildren: IAsyncSignal<Unit> get() = _getNextChildren
    //initializer
    init {
        _tooManyChildren.optimizeNested = true
        _tooManyChildren.async = true
        
        _getNextChildren.async = true
        
    }
    
    init {
        // The names pair each member with the base class's bindable children, so the members are
        // handled along with this object rather than on their own.
        bindableChildren.add("children" to _children)
        bindableChildren.add("tooManyChildren" to _tooManyChildren)
        bindableChildren.add("getNextChildren" to _getNextChildren)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdList<ImmutableListChildrenWrapper>(ImmutableListChildrenWrapper),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeChildrenListLive (")
        printer.indent {
            // Each member prints itself on its own indented line, in the same order used for
            // serialization.
            print("children = "); _children.print(printer); println()
            print("tooManyChildren = "); _tooManyChildren.print(printer); println()
            print("getNextChildren = "); _getNextChildren.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeChildrenListLive   {
        // The clone is built through the primary constructor without withId, so it does not take
        // on this instance's rdid.
        return CodeWithMeChildrenListLive(
            _children.deepClonePolymorphic(),
            _tooManyChildren.deepClonePolymorphic(),
            _getNextChildren.deepClonePolymorphic()
        )
    }
}
