/*
 * Defines an abstract breakpoint model that binds as one unit and carries two fixed strings and
 * three synchronized reactive properties: an enabled flag, a suspend policy and a nullable
 * condition. The companion handles a subtype this side has no marshaller for. It reads the shared
 * fields in a fixed order and keeps the remaining bytes, so the result can later be written back
 * unchanged by CWMBreakpointModelBase_Unknown. Both init blocks run on construction: the first
 * sets a flag on each property, and the second registers each property as a named child so it
 * binds together with this model.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

abstract class CWMBreakpointModelBase (
    val id: String,  val breakpointTypeId: String, 
    
    protected val _isEnabled: RdOptionalProperty<Boolean>,  protected val _suspendPolicy: RdOptionalProperty<BreakpointSuspendPolicy>,  protected val _condition: RdProperty<String?>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<CWMBreakpointModelBase> {
        
        /**
         * Marshaller for the nullable condition string; readUnknownInstance needs it because this
         * class has no constructor of its own that builds the condition property.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * The order of reads here must match the order CWMBreakpointModelBase_Unknown.write uses:
         * rd id, id, breakpointTypeId, isEnabled, suspendPolicy, condition. size counts bytes from
         * the start of the object, not from the current position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CWMBreakpointModelBase  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val breakpointTypeId = buffer.readString()
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _suspendPolicy = RdOptionalProperty.read(ctx, buffer, BreakpointSuspendPolicy.marshaller)
            val _condition = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // the rest of the object belongs to the unknown subtype and is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // For example, if the object starts at position 10 with size 120 and the shared fields
            // end at position 90, then 10 + 120 - 90 = 40 bytes are copied.
            buffer.readByteArrayRaw(unknownBytes)
            
            // withId reattaches the id read first, so the placeholder keeps the identity it had on
            // the sending side.
            return CWMBreakpointModelBase_Unknown(id, breakpointTypeId, _isEnabled, _suspendPolicy, _condition, unknownId, unknownBytes).withId(_id) as CWMBreakpointModelBase
        }
        
        
    }
    //fields
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    /**
     * Like isEnabled, these getters expose the protected rd properties only through their reactive
     * interfaces.
     */
    val suspendPolicy: IOptProperty<BreakpointSuspendPolicy> get() = _suspendPolicy
    val condition: IProperty<String?> get() = _condition
    //initializer
    init {
        // This init block comes first, so the flag is already set when the next block registers
        // the properties.
        _isEnabled.optimizeNested = true
        _suspendPolicy.optimizeNested = true
        _condition.optimizeNested = true
    }
    
    init {
        // Each property is attached under its name, so it is bound and unbound together with this
        // model.
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("suspendPolicy" to _suspendPolicy)
        bindableChildren.add("condition" to _condition)
    }
    
    
}
