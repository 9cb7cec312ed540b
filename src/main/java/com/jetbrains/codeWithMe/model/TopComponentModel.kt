/*
 * A bindable remote model that pairs an optional BeControl with an optional nested
 * TopComponentControllerModel. Both members are RdOptionalProperty, so each can be unset instead
 * of holding null. The companion marshaller writes the id and then both properties, and read
 * consumes them in the same order. The nested model is serialized through
 * TopComponentControllerModel's own companion marshaller, so its id and members go inside this
 * buffer. The init block registers both properties as named bindable children.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TopComponentModel private constructor(
    private val _topComponent: RdOptionalProperty<BeControl>,
    private val _topComponentControllerModel: RdOptionalProperty<TopComponentControllerModel>
) : RdBindableBase() {
    companion object : IMarshaller<TopComponentModel> {
        override val id: RdId get() = RdId(7513346399786934542L)
        
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<TopComponentModel> = TopComponentModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TopComponentModel  {
            val id = RdId.read(buffer)
            // Uses the plain polymorphic BeControl serializer, not a nullable one, because an
            // optional property expresses absence by being unset.
            val topComponent = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl) as ISerializer<BeControl>)
            // The TopComponentControllerModel companion is itself an IMarshaller, so it is passed
            // directly as the serializer for the nested model.
            val topComponentControllerModel = RdOptionalProperty.read(ctx, buffer, TopComponentControllerModel as ISerializer<TopComponentControllerModel>)
            // withId gives the rebuilt model the id read first, so both sides refer to the same
            // instance.
            return TopComponentModel(topComponent, topComponentControllerModel).withId(id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TopComponentModel)  {
            // Write order must mirror read: id, then topComponent, then
            // topComponentControllerModel. Any reordering breaks decoding of the following fields.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._topComponent)
            RdOptionalProperty.write(ctx, buffer, value._topComponentControllerModel)
        }
        
        
        
    }
    
    
    /**
     * Exposed as IOptProperty, so readers can tell an unset value apart from a set one.
     */
    val topComponent: IOptProperty<BeControl> = _topComponent
    val topComponentControllerModel: IOptProperty<TopComponentControllerModel> = _topComponentControllerModel
    //constructor
    constructor() : this(
        RdOptionalProperty(AbstractPolymorphic(BeControl) as ISerializer<BeControl>),
        RdOptionalProperty(TopComponentControllerModel as ISerializer<TopComponentControllerModel>)
    )
    
    //initializer
    init {
        // Both properties are registered under their names as children of this model, so they are
        // bound together with it.
        bindableChildren.add("topComponent" to _topComponent)
        bindableChildren.add("topComponentControllerModel" to _topComponentControllerModel)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TopComponentModel (")
        printer.indent {
            print("topComponent = "); _topComponent.print(printer); println()
            print("topComponentControllerModel = "); _topComponentControllerModel.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TopComponentModel   {
        // Builds a fresh model from deep copies of both optional properties. It does not call
        // withId, so the copy keeps no id from the source.
        return TopComponentModel(
            _topComponent.deepClonePolymorphic(),
            _topComponentControllerModel.deepClonePolymorphic()
        )
    }
}
