/*
 * Wraps one optional HTML string as a reactive property inside a protocol view model. The
 * companion marshaller writes the entity id and then the property, and read takes them back in
 * that order. It then rebuilds the object through the private constructor and restores the id on
 * it. The property is registered as a bindable child under the key htmlTextBlock, so it is bound
 * together with its parent, and deepClone copies it into a fresh instance.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRichTextMultiLineViewModel private constructor(
    private val _htmlTextBlock: RdOptionalProperty<String>
) : ProtoViewModel()  {
    init {
        // Kotlin runs initializers in declaration order, so this flag is set before the later init
        // block registers the property in bindableChildren.
        _htmlTextBlock.optimizeNested = true
    }
    
    companion object : IMarshaller<RdRichTextMultiLineViewModel> {
        override val _type: KClass<RdRichTextMultiLineViewModel> = RdRichTextMultiLineViewModel::class
        override val id: RdId = RdId(-2533531634571517243)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRichTextMultiLineViewModel  {
            // Fields are read in the same order write emits them, id first and then the property;
            // a mismatch on either side would misread the buffer.
            val _id = RdId.read(buffer)
            val _htmlTextBlock = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            return RdRichTextMultiLineViewModel(_htmlTextBlock).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRichTextMultiLineViewModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._htmlTextBlock)
        }
    }
    
    
    /**
     * When built by the no-arg constructor the property holds no value until one is set.
     */
    val htmlTextBlock: IOptProperty<String> get() = _htmlTextBlock
    //initializer
    init {
        bindableChildren.add("htmlTextBlock" to _htmlTextBlock)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRichTextMultiLineViewModel (")
        printer.indent {
            print("htmlTextBlock = "); _htmlTextBlock.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdRichTextMultiLineViewModel   {
        return RdRichTextMultiLineViewModel(
            _htmlTextBlock.deepClonePolymorphic()
        )
    }
}
