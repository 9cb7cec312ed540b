/*
 * Describes one type hierarchy tree view shared over an rd protocol. It has a fixed style plus
 * three reactive parts: a map of items keyed by Int, an optional ready flag and a navigation
 * signal. The companion marshaller writes the view's RdId first, then the style, then each
 * reactive part. read takes them back in that order and reattaches the id with withId. The public
 * constructor takes only a style and creates empty parts, while read and deepClone go through the
 * private one. Both init blocks run for every construction path, so each instance registers its
 * own parts as bindable children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeHierarchyTreeView private constructor(
    val style: TypeHierarchyViewStyle,
    private val _items: RdMap<Int, RdTypeHierarchyTreeItem>,
    private val _isReady: RdOptionalProperty<Boolean>,
    private val _navigate: RdSignal<RdTypeHierarchyTreeNavigateArgs>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdTypeHierarchyTreeView> {
        override val _type: KClass<RdTypeHierarchyTreeView> = RdTypeHierarchyTreeView::class
        override val id: RdId get() = RdId(-1144139213716862983)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeView {
            // The id comes first in the stream, matching write, and withId puts it back on the new
            // view so the read copy carries the same id as the written one.
            val _id = RdId.read(buffer)
        val style = buffer.readEnum<TypeHierarchyViewStyle>()
            // Keys use the framework Int marshaller and values use the RdTypeHierarchyTreeItem
            // companion, the same pair the secondary constructor passes.
            val _items = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdTypeHierarchyTreeItem)
            val _isReady = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _navigate = RdSignal.read(ctx, buffer, RdTypeHierarchyTreeNavigateArgs)
            return RdTypeHierarchyTreeView(style, _items, _isReady, _navigate).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeView) {
            // Writes rdid before any field so that read can take it first; the four values after
            // it must stay in the same order as in read.
            value.rdid.write(buffer)
        buffer.writeEnum(value.style)
            RdMap.write(ctx, buffer, value._items)
            RdOptionalProperty.write(ctx, buffer, value._isReady)
            RdSignal.write(ctx, buffer, value._navigate)
        }
        
        
    }
    //fields
    val items: IMutableViewableMap<Int, RdTypeHierarchyTreeItem> get() = _items
    /**
     * Like items above, isReady and navigate hand out the private objects typed as interfaces, and
     * neither property can be reassigned.
     */
    val isReady: IOptProperty<Boolean> get() = _isReady
    val navigate: ISignal<RdTypeHierarchyTreeNavigateArgs> get() = _navigate
    //initializer
    init {
        // Only the map and the ready flag get this flag; the signal keeps its default.
        _items.optimizeNested = true
        _isReady.optimizeNested = true
    }
    
    init {
        // Each part is registered under a fixed name, and print uses the same names in its output.
        bindableChildren.add("items" to _items)
        bindableChildren.add("isReady" to _isReady)
        bindableChildren.add("navigate" to _navigate)
    }
    //secondary constructor
    constructor(
        style: TypeHierarchyViewStyle
    ) : this(
        style,
        RdMap<Int, RdTypeHierarchyTreeItem>(FrameworkMarshallers.Int, RdTypeHierarchyTreeItem),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<RdTypeHierarchyTreeNavigateArgs>(RdTypeHierarchyTreeNavigateArgs)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdTypeHierarchyTreeView (")
        printer.indent {
            print("style = "); style.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTypeHierarchyTreeView   {
        // The style is kept as is and each reactive part is deep-cloned. The private constructor
        // is called without withId, so the clone gets fresh init-block setup and registers the
        // copies as its own children.
        return RdTypeHierarchyTreeView(
            style,
            _items.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic()
        )
    }
}
