/*
 * Lists the four tool window placements, Docked, Floating, Sliding and Windowed, and lets the
 * enum's companion act as its own marshaller under a fixed id. Writing a value sends its ordinal
 * as an int, and reading delegates to the framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ToolWindowTypeModel {
    Docked, 
    Floating, 
    Sliding, 
    Windowed;
    companion object : IMarshaller<ToolWindowTypeModel> {
        /**
         * The framework enum marshaller is used only for reading; write below encodes the value
         * directly.
         */
        val marshaller: UniversalMarshaller<ToolWindowTypeModel> = FrameworkMarshallers.enum<ToolWindowTypeModel>()
        
        override val _type: KClass<ToolWindowTypeModel> = ToolWindowTypeModel::class
        
        override val id: RdId get() = RdId(-4664028632773345740L)
        
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowTypeModel = marshaller.read(ctx, buffer)
        
        /**
         * Ordinals follow declaration order, so Sliding is written as 2. Reordering or inserting
         * constants changes the numbers sent for existing values.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowTypeModel) = buffer.writeInt(value.ordinal)
        
    }
}
