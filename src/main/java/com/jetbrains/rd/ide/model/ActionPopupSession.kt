/*
 * Holds one reactive, nullable popupAction property inside a bindable node that can be sent over
 * the rd protocol. The companion marshaller writes the node's id and then the property, and read
 * takes them back in that same order, re-attaching the id with withId. The init block registers
 * the property as a bindable child, so binding the session also binds the property. A session
 * built with the no-argument constructor starts with popupAction set to null.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ActionPopupSession private constructor(
    private val _popupAction: RdProperty<PopupActionModel?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ActionPopupSession> {
        override val _type: KClass<ActionPopupSession> = ActionPopupSession::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionPopupSession  {
            // The id is read first because write emits rdid before the property; swapping either
            // side would misalign the buffer.
            val _id = RdId.read(buffer)
            val _popupAction = RdProperty.read(ctx, buffer, __PopupActionModelNullableSerializer)
            return ActionPopupSession(_popupAction).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionPopupSession)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._popupAction)
        }
        
        
        /**
         * Wraps the PopupActionModel serializer so that it can also store null; read and the
         * no-argument constructor both use it.
         */
        private val __PopupActionModelNullableSerializer = PopupActionModel.nullable()
        override val id: RdId get() = RdId(-7726916805334073581L)
    }
    //fields
    val popupAction: IProperty<PopupActionModel?> get() = _popupAction
    //initializer
    init {
        // Registering the property under this name lets binding the session reach the property.
        bindableChildren.add("popupAction" to _popupAction)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdProperty(null, __PopupActionModelNullableSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionPopupSession (")
        printer.indent {
            print("popupAction = "); _popupAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ActionPopupSession   {
        // The property is cloned polymorphically; the private constructor builds the clone without
        // withId, so the clone gets no id from this call.
        return ActionPopupSession(
            _popupAction.deepClonePolymorphic()
        )
    }
}
