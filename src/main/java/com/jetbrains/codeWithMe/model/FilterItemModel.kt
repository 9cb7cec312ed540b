/*
 * A bindable rd node with fixed text, an optional icon and a reactive optional boolean "selected"
 * that can change after the node is bound. The marshaller writes the node's rdid first, then the
 * text, the nullable polymorphic icon and the property's own state. read restores them in that
 * order and reattaches the id with withId. The public constructor starts with a new empty
 * property, while read and deepClone pass an existing property through the private constructor.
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FilterItemModel private constructor(
    val text: String,
    val icon: IconModel?,
    private val _selected: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<FilterItemModel> {
        override val _type: KClass<FilterItemModel> = FilterItemModel::class
        override val id: RdId get() = RdId(3258854030743531179L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterItemModel  {
            // The id comes first because write emits value.rdid before any field, and it is
            // applied to the result via withId.
            val _id = RdId.read(buffer)
            val text = buffer.readString()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel)}
            // The property is read with the Bool marshaller, the same one the secondary
            // constructor supplies.
            val _selected = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return FilterItemModel(text, icon, _selected).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterItemModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._selected)
        }
        
        
    }
    //fields
    val selected: IOptProperty<Boolean> get() = _selected
    //initializer
    
    init {
        // This is done in an init block so that every construction path gets the flag, including
        // read and deepClone.
        _selected.optimizeNested = true
    }
    
    init {
        // Registering the property as the child "selected" makes binding this item also bind the
        // property.
        bindableChildren.add("selected" to _selected)
    }
    //secondary constructor
    constructor(
        text: String,
        icon: IconModel?
    ) : this(
        text, 
        icon, 
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FilterItemModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("selected = "); _selected.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FilterItemModel   {
        // The clone shares the text and icon references but gets a cloned property, and no id is
        // assigned here.
        return FilterItemModel(
            text,
            icon,
            _selected.deepClonePolymorphic()
        )
    }
}
