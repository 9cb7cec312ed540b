/*
 * Extends the document model with its own marshaller. It carries a map of text controls, a list of
 * document extensions, the creation side and a write-thread-only flag. read and write move the id,
 * the map, a count followed by each extension written polymorphically, the enum and the boolean,
 * in that order. The private constructor accepts an existing map, and read and deepClone use it;
 * the public one creates an empty map.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PatchEngineDocumentModel private constructor(
    _textControls: RdMap<TextControlId, TextControlModel>,
    extensions: List<DocumentExtension>,
    creationSide: CreationSide,
    isWriteThreadOnly: Boolean = true
) : RdDocumentModel(_textControls, extensions, creationSide, isWriteThreadOnly) {
    companion object : IMarshaller<PatchEngineDocumentModel> {
        override val _type: KClass<PatchEngineDocumentModel> = PatchEngineDocumentModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PatchEngineDocumentModel  {
            val _id = RdId.read(buffer)
            // Map values are read polymorphically, so subtypes of TextControlModel keep their real
            // type.
            val _textControls = RdMap.read(ctx, buffer, TextControlId, AbstractPolymorphic(TextControlModel))
            val extensions = run {
                // The count written by write comes first. For example, 2 leads to two polymorphic
                // reads, 0 gives an empty list, and a negative value throws before any element is
                // read.
                val length = buffer.readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val result = ArrayList<DocumentExtension>(length)
                for (i in 0 until length) {
                    result.add(ctx.serializers.readPolymorphic(ctx, buffer, DocumentExtension))
                }
                result
            }
            // The enum and boolean must be read in the same order that write puts them in the
            // buffer.
            val creationSide = buffer.readEnum<CreationSide>()
            val isWriteThreadOnly = buffer.readBool()
            val res =  PatchEngineDocumentModel(
                _textControls, extensions, creationSide, isWriteThreadOnly
                )
            // Restoring the sender's id lets this instance be matched to the same model on the
            // other side.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PatchEngineDocumentModel)  {
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._textControls)
            // The size is written first so that read knows how many polymorphic entries follow.
            buffer.writeInt(value.extensions.size)
            for (v in value.extensions) ctx.serializers.writePolymorphic(ctx, buffer, v)
            buffer.writeEnum(value.creationSide)
            buffer.writeBool(value.isWriteThreadOnly)
        }
        
        
        override val id: RdId get() = RdId(-2111342018984873609)
    }
    
    /**
     * The public constructor starts with an empty text-control map whose values are handled
     * polymorphically.
     */
    constructor(
        extensions: List<DocumentExtension>,
        creationSide: CreationSide,
        isWriteThreadOnly: Boolean = true
    ) : this(
        RdMap(TextControlId, AbstractPolymorphic(TextControlModel)),
        extensions,
        creationSide,
        isWriteThreadOnly
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PatchEngineDocumentModel (")
        printer.indent {
            print("textControls = "); _textControls.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("creationSide = "); creationSide.print(printer); println()
            print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PatchEngineDocumentModel   {
        // The map and extensions are deep-cloned with their polymorphic types; creationSide and
        // the flag are copied as they are.
        return PatchEngineDocumentModel(
            _textControls.deepClonePolymorphic(),
            extensions.deepClonePolymorphic(),
            creationSide,
            isWriteThreadOnly
        )
    }
}
