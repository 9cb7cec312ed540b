/*
 * Models a scroll-pane component that owns a graphics child and an optional view size, on top of
 * the bounds and visibility properties held by LxLocalComponent. The companion marshaller writes
 * the component's rd id first, then bounds, visible, graphics and viewSize, and read consumes them
 * in that order and reattaches the id with withId. The init blocks register graphics and viewSize
 * as bindable children. The no-arg constructor and deepClone build instances through the private
 * constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the companion read, the no-arg
 * constructor and deepClone.
 */
class LxScrollPaneComponent private constructor (
    val graphics: LxGraphics,
    private val _viewSize: RdOptionalProperty<LxSize>,
    _bounds: RdOptionalProperty<LxRect>,
    _visible: RdOptionalProperty<Boolean>
) : LxLocalComponent(_bounds, _visible) {
    //companion
    
    companion object : IMarshaller<LxScrollPaneComponent> {
        override val _type: KClass<LxScrollPaneComponent> = LxScrollPaneComponent::class
        
        override val id: RdId get() = RdId(8475148940455554345L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxScrollPaneComponent  {
            // The id is read first because write emits rdid before any property; it is reattached
            // by withId once the instance exists.
            val _id = RdId.read(buffer)
            val _bounds: RdOptionalProperty<LxRect> = RdOptionalProperty.read(ctx, buffer, LxRect)
            val _visible: RdOptionalProperty<Boolean> = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val graphics = LxGraphics.read(ctx, buffer)
            val _viewSize: RdOptionalProperty<LxSize> = RdOptionalProperty.read(ctx, buffer, LxSize)
            // Calling withId gives the decoded component the same id as the one that was written.
            return LxScrollPaneComponent(graphics, _viewSize, _bounds, _visible).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxScrollPaneComponent)  {
            // The order here, rdid, bounds, visible, graphics, viewSize, must stay identical to
            // the read sequence above.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._bounds)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            LxGraphics.write(ctx, buffer, value.graphics)
            RdOptionalProperty.write(ctx, buffer, value._viewSize)
        }
        
        
    }
    //fields
    val viewSize : IOptProperty<LxSize> get() = _viewSize
    //initializer
    init {
        // This runs at construction, so the flag is already set before the property is ever bound.
        _viewSize.optimizeNested = true
    }
    
    init {
        // Only graphics and viewSize are registered here; bounds and visible are handed to
        // LxLocalComponent instead.
        bindableChildren.add("graphics" to graphics)
        bindableChildren.add("viewSize" to _viewSize)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        LxGraphics(),
        RdOptionalProperty<LxSize>(LxSize),
        RdOptionalProperty<LxRect>(LxRect),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxScrollPaneComponent (")
        printer.indent {
            print("graphics = "); graphics.print(printer); println()
            print("viewSize = "); _viewSize.print(printer); println()
            print("bounds = "); _bounds.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxScrollPaneComponent  {
        // Each part is cloned on its own, and withId is not called, so the copy does not take this
        // component's rd id.
        return LxScrollPaneComponent(
            graphics.deepClonePolymorphic(),
            _viewSize.deepClonePolymorphic(),
            _bounds.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
