/*
 * Holds a nullable HTML text block and an optional progress fraction as two reactive properties of
 * a protocol view model. The marshaller writes the entity id, the text property and the fraction
 * property in that order, and read consumes them in the same order before restoring the id on the
 * new instance. Both properties are marked with optimizeNested and then registered as bindable
 * children, so they are bound together with the parent. deepClone copies each property into a new
 * instance.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRichTextWithProgressViewModel private constructor(
    private val _htmlTextBlock: RdProperty<String?>,
    private val _fraction: RdOptionalProperty<Double>
) : ProtoViewModel()  {
    init {
        _htmlTextBlock.optimizeNested = true
        _fraction.optimizeNested = true
    }
    
    companion object : IMarshaller<RdRichTextWithProgressViewModel> {
        override val _type: KClass<RdRichTextWithProgressViewModel> = RdRichTextWithProgressViewModel::class
        override val id: RdId = RdId(8007587906219958115)
        
        /**
         * Built once and shared by read and the no-arg constructor, so both paths give the text
         * property the same nullable string serializer.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRichTextWithProgressViewModel  {
            val _id = RdId.read(buffer)
            // The text property is a plain property whose value may be null, while the fraction
            // below is an optional property that may hold no value at all.
            val _htmlTextBlock = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _fraction = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
            return RdRichTextWithProgressViewModel(_htmlTextBlock, _fraction).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRichTextWithProgressViewModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._htmlTextBlock)
            RdOptionalProperty.write(ctx, buffer, value._fraction)
        }
    }
    
    
    /**
     * Defaults to null when created with the no-arg constructor, unlike fraction, which starts
     * with no value.
     */
    val htmlTextBlock: IProperty<String?> get() = _htmlTextBlock
    val fraction: IOptProperty<Double> get() = _fraction
    //initializer
    init {
        bindableChildren.add("htmlTextBlock" to _htmlTextBlock)
        bindableChildren.add("fraction" to _fraction)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Double>(FrameworkMarshallers.Double)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRichTextWithProgressViewModel (")
        printer.indent {
            print("htmlTextBlock = "); _htmlTextBlock.print(printer); println()
            print("fraction = "); _fraction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdRichTextWithProgressViewModel   {
        return RdRichTextWithProgressViewModel(
            _htmlTextBlock.deepClonePolymorphic(),
            _fraction.deepClonePolymorphic()
        )
    }
}
