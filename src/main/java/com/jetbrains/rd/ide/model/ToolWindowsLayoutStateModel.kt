/*
 * Carries tool window layout data as two signals, each transporting a list of ToolWindowInfoModel:
 * one named initialState and one named stateUpdate. The companion serializes an instance as its
 * RdId followed by the two signals, and reads them back in that same order. Both signals are
 * registered as named bindable children. print and deepClone follow the same two-field order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ToolWindowsLayoutStateModel private constructor(
    private val _initialState: RdSignal<List<ToolWindowInfoModel>>,
    private val _stateUpdate: RdSignal<List<ToolWindowInfoModel>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ToolWindowsLayoutStateModel> {
        override val _type: KClass<ToolWindowsLayoutStateModel> = ToolWindowsLayoutStateModel::class
        
        override val id: RdId get() = RdId(-4756188128249709638L)
        
        /**
         * Fields are read in exactly the order write emits them: id, initialState, then
         * stateUpdate. Swapping either side would pair each signal with the other's data.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowsLayoutStateModel  {
            val _id = RdId.read(buffer)
            val _initialState = RdSignal.read(ctx, buffer, __ToolWindowInfoModelListSerializer)
            val _stateUpdate = RdSignal.read(ctx, buffer, __ToolWindowInfoModelListSerializer)
            // The id read first is attached to the rebuilt instance, so the object keeps the
            // identity that was written.
            return ToolWindowsLayoutStateModel(_initialState, _stateUpdate).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowsLayoutStateModel)  {
            // The instance's own rdid goes out first, before any signal data.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._initialState)
            RdSignal.write(ctx, buffer, value._stateUpdate)
        }
        
        /**
         * One list serializer is shared by both signals, by read and by the no-argument
         * constructor. It is a companion property, so it is initialized together with the
         * companion before any of those uses.
         */
        private val __ToolWindowInfoModelListSerializer: ISerializer<List<ToolWindowInfoModel>> = ToolWindowInfoModel.list()
        
    }
    //fields
    val initialState: ISignal<List<ToolWindowInfoModel>> get() = _initialState
    val stateUpdate: ISignal<List<ToolWindowInfoModel>> get() = _stateUpdate
    //initializer
    init {
        // The names here match the labels print uses for the two signals.
        bindableChildren.add("initialState" to _initialState)
        bindableChildren.add("stateUpdate" to _stateUpdate)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdSignal<List<ToolWindowInfoModel>>(__ToolWindowInfoModelListSerializer),
        RdSignal<List<ToolWindowInfoModel>>(__ToolWindowInfoModelListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ToolWindowsLayoutStateModel (")
        printer.indent {
            print("initialState = "); _initialState.print(printer); println()
            print("stateUpdate = "); _stateUpdate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ToolWindowsLayoutStateModel   {
        // Each signal is cloned on its own and passed to the private constructor, so the init
        // block registers the copies as children again.
        return ToolWindowsLayoutStateModel(
            _initialState.deepClonePolymorphic(),
            _stateUpdate.deepClonePolymorphic()
        )
    }
}
