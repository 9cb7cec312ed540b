/*
 * Defines a markup-model extension, registered under a string key, that exposes one remote call
 * taking a Long and answering with an InvisibleBraceHintModel or null. The companion marshaller
 * writes the model's RdId, then the key, then the call, and read consumes them in that same order
 * before restoring the RdId with withId. The init block registers the call as a bindable child, so
 * binding the model also binds the call. The secondary constructor builds a fresh call from the
 * Long and nullable serializers, and deepClone copies the call while reusing the key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class InvisibleBraceHintProviderModel private constructor(
    val getInvisibleBraceHint: RdCall<Long, InvisibleBraceHintModel?>,
    key: String
) : MarkupModelExtension(key)
{
    companion object : IMarshaller<InvisibleBraceHintProviderModel> {
        /**
         * Wrapping the response serializer as nullable lets the call answer with null. The
         * secondary constructor and read both use this one instance, so both build the call with
         * the same response encoding.
         */
        private val __InvisibleBraceHintModelNullableSerializer = InvisibleBraceHintModel.nullable()
        
        override val _type: KClass<InvisibleBraceHintProviderModel> = InvisibleBraceHintProviderModel::class
        /**
         * A new RdId is built from the same constant on every access, so every instance of the
         * marshaller reports an identical type id.
         */
        override val id: RdId get() = RdId(1540799100618812408)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InvisibleBraceHintProviderModel  {
            // Fields come off the buffer in exactly the order write puts them on: id, key, then
            // call. Swapping any two on either side shifts every later read.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            val _getInvisibleBraceHint = RdCall.read(ctx, buffer, FrameworkMarshallers.Long, __InvisibleBraceHintModelNullableSerializer)
            // withId gives the rebuilt model the RdId that was read from the buffer, rather than
            // leaving it without an id.
            return InvisibleBraceHintProviderModel(_getInvisibleBraceHint, key).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InvisibleBraceHintProviderModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdCall.write(ctx, buffer, value.getInvisibleBraceHint)
        }
    }
    //initializer
    init {
        // Adding the call under its name to bindableChildren ties it to this model's binding.
        bindableChildren.add("getInvisibleBraceHint" to getInvisibleBraceHint)
    }
    
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdCall(FrameworkMarshallers.Long, __InvisibleBraceHintModelNullableSerializer),
        key
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InvisibleBraceHintProviderModel (")
        printer.indent {
            print("getInvisibleBraceHint = "); getInvisibleBraceHint.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InvisibleBraceHintProviderModel   {
        // The call is cloned polymorphically while the key string is passed through as is.
        return InvisibleBraceHintProviderModel(
            getInvisibleBraceHint.deepClonePolymorphic(),
            key
        )
    }
}
