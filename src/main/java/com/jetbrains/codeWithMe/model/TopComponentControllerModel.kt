/*
 * A bindable remote model that carries one nullable BeControl property and two Boolean signals.
 * The companion marshaller writes the model id and then each member, and reads them back in the
 * same fixed order to rebuild an instance with the sender's id. The public constructor creates
 * empty members with the same serializers that read uses. The init block registers all three
 * members as named bindable children. Callers see the members only through the read/write
 * IProperty and ISignal interfaces exposed over the private fields.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class TopComponentControllerModel private constructor(
    private val _topLeftComponent: RdProperty<BeControl?>,
    private val _showProgress: RdSignal<Boolean>,
    private val _showProject: RdSignal<Boolean>
) : RdBindableBase() {
    companion object : IMarshaller<TopComponentControllerModel> {
        override val id: RdId get() = RdId(8006305535538549906L)
        
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<TopComponentControllerModel> = TopComponentControllerModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TopComponentControllerModel  {
            val id = RdId.read(buffer)
            // The property is read with the nullable polymorphic serializer, so a null top-left
            // component survives a round trip. The same serializer instance backs the no-argument
            // constructor, which keeps locally created and received models compatible.
            val topLeftComponent = RdProperty.read(ctx, buffer, __BeControlNullableSerializer)
            // Both signals carry plain Booleans. The cast only narrows the framework Bool
            // marshaller to the ISerializer<Boolean> that RdSignal.read expects.
            val showProgress = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            val showProject = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool as ISerializer<Boolean>)
            // withId assigns the id read at the start of the buffer, so the rebuilt model carries
            // the sender's identity and not a fresh one.
            return TopComponentControllerModel(topLeftComponent, showProgress, showProject).withId(id) 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TopComponentControllerModel)  {
            // The order here must match read exactly: id, topLeftComponent, showProgress,
            // showProject. Swapping any two steps would make read consume the wrong bytes for
            // every later member.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._topLeftComponent)
            RdSignal.write(ctx, buffer, value._showProgress)
            RdSignal.write(ctx, buffer, value._showProject)
        }
        
        
        /**
         * Wraps the polymorphic BeControl serializer so it also accepts null. It is used both when
         * reading the property and when the public constructor starts it at null.
         */
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()
        
    }
    
    
    /**
     * These are typed views over the private members, so outside code can set the property and
     * fire the signals but cannot reach the Rd implementations.
     */
    val topLeftComponent: IProperty<BeControl?> = _topLeftComponent
    val showProgress: ISignal<Boolean> = _showProgress
    val showProject: ISignal<Boolean> = _showProject
    //constructor
    constructor() : this(
        RdProperty(null, __BeControlNullableSerializer),
        RdSignal(FrameworkMarshallers.Bool as ISerializer<Boolean>),
        RdSignal(FrameworkMarshallers.Bool as ISerializer<Boolean>)
    )
    
    //initializer
    init {
        // Each member is registered under its own name as a child of this model, so all three take
        // part in this model's binding.
        bindableChildren.add("topLeftComponent" to _topLeftComponent)
        bindableChildren.add("showProgress" to _showProgress)
        bindableChildren.add("showProject" to _showProject)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TopComponentControllerModel (")
        printer.indent {
            print("topLeftComponent = "); _topLeftComponent.print(printer); println()
            print("showProgress = "); _showProgress.print(printer); println()
            print("showProject = "); _showProject.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TopComponentControllerModel   {
        // Builds a new model from deep copies of each member. Unlike read, it does not call withId
        // here.
        return TopComponentControllerModel(
            _topLeftComponent.deepClonePolymorphic(),
            _showProgress.deepClonePolymorphic(),
            _showProject.deepClonePolymorphic()
        )
    }
}
