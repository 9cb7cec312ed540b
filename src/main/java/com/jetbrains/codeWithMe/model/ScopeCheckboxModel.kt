/*
 * Models a scope option shown as a checkbox: a label text plus the isEverywhere optional boolean
 * property passed up to ScopeChooserModelBase. The private constructor takes an existing property
 * so that read and deepClone can supply one, while the public constructor builds a new
 * RdOptionalProperty with the Bool marshaller. On the wire the RdId comes first, then
 * isEverywhere, then text, and read consumes them in that exact order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ScopeCheckboxModel private constructor(
    val text: String,
    _isEverywhere: RdOptionalProperty<Boolean>
) : ScopeChooserModelBase(
    _isEverywhere
) {
    //companion
    
    companion object : IMarshaller<ScopeCheckboxModel> {
        override val _type: KClass<ScopeCheckboxModel> = ScopeCheckboxModel::class
        override val id: RdId get() = RdId(-8417860233383139163)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScopeCheckboxModel  {
            val _id = RdId.read(buffer)
            // The inherited property is read before the class's own text field to mirror write;
            // swapping the order on only one side would misread the buffer.
            val _isEverywhere = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val text = buffer.readString()
            return ScopeCheckboxModel(text, _isEverywhere).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScopeCheckboxModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isEverywhere)
            // The text is written last, after the property, so a reader must finish the property
            // before reaching the string.
            buffer.writeString(value.text)
        }
        
        
    }
    //secondary constructor
    constructor(text: String) : this(
        text,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeCheckboxModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            // The private _isEverywhere property is printed under the label isEverywhere.
            print("isEverywhere = "); _isEverywhere.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ScopeCheckboxModel   {
        // The property is deep-cloned, so setting isEverywhere on the clone leaves the original
        // unchanged, while the text string is passed as is.
        return ScopeCheckboxModel(
            text,
            _isEverywhere.deepClonePolymorphic()
        )
    }
}
