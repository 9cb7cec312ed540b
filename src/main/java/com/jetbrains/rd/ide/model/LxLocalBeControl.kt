/*
 * Wraps a BeControl as a local component whose bounds and visibility live in optional reactive
 * properties inherited from LxLocalComponent. The marshaller sends the entity's rdid, both
 * properties and then the control, which is sent polymorphically. On read, withId restores the id.
 * The control is registered as a bindable child so it binds along with this component.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * This private constructor takes existing properties and is used by read and deepClone; other
 * callers use the secondary constructor, which starts both properties empty.
 */
class LxLocalBeControl private constructor(
    val control: BeControl,
    _bounds: RdOptionalProperty<LxRect>,
    _visible: RdOptionalProperty<Boolean>
) : LxLocalComponent(_bounds, _visible) {
    //companion
    
    companion object : IMarshaller<LxLocalBeControl> {
        override val id: RdId get() = RdId(-4823798261952509106L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LxLocalBeControl)  {
            // The rdid is written first so that read can attach the same id to the rebuilt object
            // through withId.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._bounds)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The control is written polymorphically so that read can recover its concrete
            // BeControl subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.control)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LxLocalBeControl  {
            val _id = RdId.read(buffer)
            val _bounds = RdOptionalProperty.read(ctx, buffer, LxRect)
            // Each property is read with the marshaller for its own value type: LxRect for bounds
            // and Bool for visible.
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val control = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            return LxLocalBeControl(control, _bounds, _visible).withId(_id)
        }
        
        override val _type: KClass<LxLocalBeControl> = LxLocalBeControl::class
        
    }
    //initializer
    init {
        // Adding the control under the key control makes it one of this entity's bindable
        // children, so it takes part in binding together with this component.
        bindableChildren.add("control" to control)
    }
    //secondary constructor
    constructor(control: BeControl) : this(
        control,
        RdOptionalProperty(LxRect),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LxLocalBeControl (")
        printer.indent {
            print("control = "); control.print(printer); println()
            print("bounds = "); _bounds.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LxLocalBeControl   {
        // The control and both properties are each cloned and handed to the private constructor,
        // so the copy shares no property object with the original; no id is applied here.
        return LxLocalBeControl(
            control.deepClonePolymorphic(),
            _bounds.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
