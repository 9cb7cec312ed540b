/*
 * Wraps one optional reactive property that holds polymorphic ConfigurableComponentContent, as a
 * bindable node of an rd protocol model. The public constructor starts with an empty property,
 * while the marshaller's read rebuilds one from the stream and restores the serialized RdId. The
 * init block registers the property as a bindable child, so binding the component also binds its
 * content. deepClone copies the property, keeping the runtime subtype of its value.
 */
package com.jetbrains.codeWithMe.model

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
import kotlin.reflect.KClass

class ConfigurableComponent private constructor(
    private val _content: RdOptionalProperty<ConfigurableComponentContent>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ConfigurableComponent> {
        override val _type: KClass<ConfigurableComponent> = ConfigurableComponent::class
        override val id: RdId get() = RdId(6481924474659397489L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : ConfigurableComponent  {
            // The component's own RdId comes first in the stream, then the property, matching
            // write.
            val _id = RdId.read(buffer)
            // AbstractPolymorphic lets the property carry any subtype of
            // ConfigurableComponentContent, chosen from the type tag in the stream.
            val _content = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic<ConfigurableComponentContent>(ConfigurableComponentContent))
            // withId gives the rebuilt component the identity it was written with, so it lines up
            // with the peer's copy.
            return ConfigurableComponent(_content).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurableComponent)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._content)
        }
    }
    //fields
    val content: IOptProperty<ConfigurableComponentContent> get() = _content
    //initializer
    init {
        // Registration under the name "content" makes binding and unbinding of this component
        // reach the property too.
        bindableChildren.add("content" to _content)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<ConfigurableComponentContent>(AbstractPolymorphic<ConfigurableComponentContent>(ConfigurableComponentContent))
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConfigurableComponent (")
        printer.indent {
            print("content = "); _content.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ConfigurableComponent   {
        // The clone is built through the private constructor without withId, so it carries a
        // copied property but no restored RdId.
        return ConfigurableComponent(
            _content.deepClonePolymorphic()
        )
    }
}
