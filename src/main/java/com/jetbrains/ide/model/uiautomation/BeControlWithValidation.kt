/*
 * Gives a control reactive validation state: an optional result and style, a `handledByParent`
 * flag and a `revalidate` signal, added on top of the base `BeControl` members. The companion
 * rebuilds subtypes it does not recognize. It reads the known fields in wire order, keeps the rest
 * of the object as raw bytes, and wraps everything in `BeControlWithValidation_Unknown`. The
 * `init` block registers the four new members as named bindable children, so they are bound along
 * with the control.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal

abstract class BeControlWithValidation (
    protected val _validationResult: RdOptionalProperty<ValidationResult>, 
    protected val _validationStyle: RdOptionalProperty<ValidationStyle>, 
    protected val _handledByParent: RdProperty<Boolean>, 
    protected val _revalidate: RdSignal<ValidationTrigger>, _enabled: RdProperty<Boolean>, _controlId: RdProperty<String>, _uniqueId: RdOptionalProperty<Int>, _dataId: RdOptionalProperty<Int>, _focusable: RdOptionalProperty<Boolean>, _tooltip: RdProperty<String?>, _focus: RdSignal<Unit>, _visible: RdOptionalProperty<ControlVisibility>) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {//companion
    
    companion object : IAbstractDeclaration<BeControlWithValidation> {
        /**
         * `size` must be the object's full length counted from the current buffer position,
         * including the id. Only the fields declared here and in `BeControl` are parsed.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithValidation  {
            // The start position is saved so the unparsed tail can be measured once the known
            // fields have been read.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // The validation fields come before the base control fields here. This is the order in
            // which the writer emits them.
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The tail length is the object's end minus what has been consumed so far. For
            // example, start 100, size 60 and position 140 after the fields give a 20-byte array.
            // If the fields ran past the declared size, the length would be negative and
            // `ByteArray` would throw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val res = BeControlWithValidation_Unknown(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes)
            res.withId(_id)
            return  res
        }
        
        @Suppress("UNCHECKED_CAST")
        private val stringSerializer = FrameworkMarshallers.String as ISerializer<String>
        @Suppress("UNCHECKED_CAST")
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    //fields
    val validationResult: IOptProperty<ValidationResult> get() = _validationResult
    /**
     * The getters expose the protected Rd fields through read-write reactive interfaces, without
     * exposing the framework types.
     */
    val validationStyle: IOptProperty<ValidationStyle> get() = _validationStyle
    val handledByParent: IProperty<Boolean> get() = _handledByParent
    val revalidate: ISignal<ValidationTrigger> get() = _revalidate
    //initializer
    init {
        // This flag is set only on the style and `handledByParent` properties. The result property
        // and the signal keep their defaults.
        _validationStyle.optimizeNested = true
        _handledByParent.optimizeNested = true
        
        // Each member is added with a name, so it is bound and unbound together with this control.
        bindableChildren.add("validationResult" to _validationResult)
        bindableChildren.add("validationStyle" to _validationStyle)
        bindableChildren.add("handledByParent" to _handledByParent)
        bindableChildren.add("revalidate" to _revalidate)
    }
}
