/*
 * Models a request to expand one submenu, identified by the index of its item in the parent menu,
 * together with an optional property that later carries the resulting submenu model. The public
 * constructor creates that property empty with a polymorphic RdPopupMenuModelBase serializer. The
 * private constructor lets deepClone and the marshaller pass in a property that already exists.
 * The init block runs on every construction path and registers the property as a bindable child.
 * The marshaller writes the id, the index and then the property, and read follows the same order.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/*
 * Represents a submenu expansion request
 */
class RdExpandSubmenuRequest private constructor(
    /*
     * Index of a submenu item in parent menu model
     */
    val expandedItem: Int,
    /*
     * Result of submenu expansion
     */
    private val _submenu: RdOptionalProperty<RdPopupMenuModelBase>
) : RdBindableBase() {
    //initializer
    init {
        // The pair name "submenu" registers the property with the base class as a child of this
        // request, so it is handled whenever the request itself is bound.
        bindableChildren.add("submenu" to _submenu)
    }
    
    //secondary constructor
    constructor(expandedItem: Int) : this(
        expandedItem,
        RdOptionalProperty<RdPopupMenuModelBase>(AbstractPolymorphic(RdPopupMenuModelBase))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandSubmenuRequest (")
        printer.indent {
            print("expandedItem = "); expandedItem.print(printer); println()
            print("submenu = "); _submenu.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdExpandSubmenuRequest   {
        // expandedItem is a plain Int and is copied directly, while the property is deep cloned,
        // so the clone gets its own property holding a cloned value.
        return RdExpandSubmenuRequest(
            expandedItem,
            _submenu.deepClonePolymorphic()
        )
    }
    
    /**
     * Callers see only the IOptProperty interface, which keeps the concrete RdOptionalProperty
     * private.
     */
    val submenu: IOptProperty<RdPopupMenuModelBase> get() = _submenu
    
    companion object : IMarshaller<RdExpandSubmenuRequest> {
        override val _type: KClass<RdExpandSubmenuRequest> = RdExpandSubmenuRequest::class
        override val id: RdId get() = RdId(2675140715814693999L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandSubmenuRequest  {
            val _id = RdId.read(buffer)
            val expandedItem = buffer.readInt()
            // This must be the same polymorphic serializer the public constructor uses; otherwise
            // values written by one side would be decoded differently.
            val submenu = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(RdPopupMenuModelBase))
            return RdExpandSubmenuRequest(expandedItem,submenu).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandSubmenuRequest)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.expandedItem)
            // The order id, index, property mirrors read.
            RdOptionalProperty.write(ctx, buffer, value._submenu)
        }
        
        
    }
}
