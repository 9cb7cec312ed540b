/*
 * Carries call state as four optional booleans: joined to the call, microphone on, camera on and
 * sharing on. The companion marshaller writes the id and then each property in that fixed order.
 * read consumes them in the same order before reattaching the id, so adding or moving a field
 * means changing both methods together. Every property starts with no value from the public
 * constructor, gets optimizeNested and is registered as a bindable child. It therefore binds with
 * whatever holds this object, such as the nullable guest-user property of TelephonyModel.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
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

class TelephonyProperties private constructor(
    private val _isJoinedToCall: RdOptionalProperty<Boolean>,
    private val _isMicrophoneEnabled: RdOptionalProperty<Boolean>,
    private val _isCameraEnabled: RdOptionalProperty<Boolean>,
    private val _isSharingEnabled: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<TelephonyProperties> {
        override val _type: KClass<TelephonyProperties> = TelephonyProperties::class
        
        override val id: RdId get() = RdId(1703546648525049944L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TelephonyProperties  {
            // The id is read first because write emits rdid before any property; withId then
            // stamps it on the result.
            val _id = RdId.read(buffer)
            // All four fields use the same Bool marshaller, so a reordering here would not fail to
            // parse but would silently swap flags, for example camera and microphone.
            val _isJoinedToCall = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isMicrophoneEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isCameraEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isSharingEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return TelephonyProperties(_isJoinedToCall, _isMicrophoneEnabled, _isCameraEnabled, _isSharingEnabled).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TelephonyProperties)  {
            // Mirror of read: id, then joined, microphone, camera, sharing; this order is the wire
            // layout.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isJoinedToCall)
            RdOptionalProperty.write(ctx, buffer, value._isMicrophoneEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isCameraEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isSharingEnabled)
        }
        
        
    }
    
    //fields
    
    val isJoinedToCall: IOptProperty<Boolean> get() = _isJoinedToCall
    val isMicrophoneEnabled: IOptProperty<Boolean> get() = _isMicrophoneEnabled
    val isCameraEnabled: IOptProperty<Boolean> get() = _isCameraEnabled
    val isSharingEnabled: IOptProperty<Boolean> get() = _isSharingEnabled
    //initializer
    init {
        // Set inside the constructor, so every instance, whether built by read or by the public
        // constructor, carries the flag before it binds.
        _isJoinedToCall.optimizeNested = true
        _isMicrophoneEnabled.optimizeNested = true
        _isCameraEnabled.optimizeNested = true
        _isSharingEnabled.optimizeNested = true
    }
    
    init {
        // Children are added in field order, and each binds and unbinds with this object under its
        // own name.
        bindableChildren.add("isJoinedToCall" to _isJoinedToCall)
        bindableChildren.add("isMicrophoneEnabled" to _isMicrophoneEnabled)
        bindableChildren.add("isCameraEnabled" to _isCameraEnabled)
        bindableChildren.add("isSharingEnabled" to _isSharingEnabled)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the type name and an open parenthesis, then one indented line per property
        // such as isJoinedToCall = followed by that property's own printed form, then a closing
        // parenthesis.
        printer.println("TelephonyProperties (")
        printer.indent {
            print("isJoinedToCall = "); _isJoinedToCall.print(printer); println()
            print("isMicrophoneEnabled = "); _isMicrophoneEnabled.print(printer); println()
            print("isCameraEnabled = "); _isCameraEnabled.print(printer); println()
            print("isSharingEnabled = "); _isSharingEnabled.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TelephonyProperties   {
        // Each optional property is cloned separately, so the copy holds its own four property
        // objects instead of sharing the original's.
        return TelephonyProperties(
            _isJoinedToCall.deepClonePolymorphic(),
            _isMicrophoneEnabled.deepClonePolymorphic(),
            _isCameraEnabled.deepClonePolymorphic(),
            _isSharingEnabled.deepClonePolymorphic()
        )
    }
}
