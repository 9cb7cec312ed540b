/*
 * Models a scope chooser: a fixed list of scope descriptors, an optional selected descriptor and
 * the inherited isEverywhere optional flag. Descriptors are polymorphic, so both the list elements
 * and the selected value go through polymorphic serialization with ScopeDescriptorModelBase as the
 * abstract base, and any subtype of it can be sent. The wire order is RdId, isEverywhere, scopes,
 * selected, and read follows write exactly. Only the selection property is registered as a
 * bindable child, and the public selected field exposes it as IOptProperty, so callers see the
 * reactive interface rather than the rd class.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScopeChooserModel private constructor(
    val scopes: List<ScopeDescriptorModelBase>,
    private val _selected: RdOptionalProperty<ScopeDescriptorModelBase>,
    _isEverywhere: RdOptionalProperty<Boolean>
) : ScopeChooserModelBase(
    _isEverywhere
) {
    //companion
    
    companion object : IMarshaller<ScopeChooserModel> {
        override val _type: KClass<ScopeChooserModel> = ScopeChooserModel::class
        override val id: RdId get() = RdId(2108956016997402447)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScopeChooserModel  {
            val _id = RdId.read(buffer)
            val _isEverywhere = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Each element goes through readPolymorphic, so one list may hold different descriptor
            // subtypes.
            val scopes = buffer.readList { ctx.serializers.readPolymorphic<ScopeDescriptorModelBase>(ctx, buffer, ScopeDescriptorModelBase) }
            // AbstractPolymorphic wraps the base type so the selection value is also read
            // polymorphically; the public constructor builds its property with the same wrapper,
            // which keeps locally built and received objects alike.
            val _selected = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(ScopeDescriptorModelBase))
            return ScopeChooserModel(scopes, _selected, _isEverywhere).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScopeChooserModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isEverywhere)
            buffer.writeList(value.scopes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            // The selection is written after the whole scopes list, which matches where read looks
            // for it.
            RdOptionalProperty.write(ctx, buffer, value._selected)
        }
        
        
    }
    //fields
    
    val selected : IOptProperty<ScopeDescriptorModelBase> get() = _selected
    //initializer
    init {
        _selected.optimizeNested = true
        // Registering _selected under the key "selected" makes binding the chooser bind the
        // selection property; scopes is a plain list and is not bound.
        bindableChildren.add("selected" to _selected)
    }
    
    //secondary constructor
    constructor(scopes: List<ScopeDescriptorModelBase>) : this(
        scopes,
        RdOptionalProperty<ScopeDescriptorModelBase>(AbstractPolymorphic(ScopeDescriptorModelBase)),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeChooserModel (")
        printer.indent {
            print("scopes = "); scopes.print(printer); println()
            print("selected = "); _selected.print(printer); println()
            print("isEverywhere = "); _isEverywhere.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ScopeChooserModel   {
        // Both properties are deep-cloned, so changing the selection or the flag on the clone
        // leaves the original unchanged, while the scopes list is passed on as is and shared.
        return ScopeChooserModel(
            scopes,
            _selected.deepClonePolymorphic(),
            _isEverywhere.deepClonePolymorphic()
        )
    }
}
