/*
 * Declares an abstract highlighter that adds layer, range, document-version, greediness and text
 * fields on top of LightweightHighlighter's id, properties and range. Its companion decodes
 * instances whose concrete type id is not recognised. It reads the shared fields in a fixed order,
 * then keeps every remaining byte of the object unparsed. Both the fields and those bytes go into
 * a HighlighterModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.impl.readInternId

@Suppress("UNCHECKED_CAST")
abstract class HighlighterModel (
    val layer: Int,
    val isExactRange: Boolean,
    val documentVersion: AbstractDocumentVersion,
    val isGreedyToLeft: Boolean,
    val isGreedyToRight: Boolean,
    val isThinErrorStripeMark: Boolean,
    val textToHighlight: String?,
    val textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : LightweightHighlighter(id, properties, start, end) {
    
    companion object : IAbstractDeclaration<HighlighterModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): HighlighterModel  {
            // The start offset is saved so that, once the known fields are read, the rest of the
            // object's declared size can be captured.
            val objectStartPosition = buffer.position
            val layer = buffer.readInt()
            val isExactRange = buffer.readBool()
            // This is a polymorphic read: the concrete AbstractDocumentVersion subtype is chosen
            // from what the buffer carries.
            val documentVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion.Companion)
            val isGreedyToLeft = buffer.readBool()
            val isGreedyToRight = buffer.readBool()
            val isThinErrorStripeMark = buffer.readBool()
            // A nullable value is encoded as a boolean flag, followed by the string only when the
            // flag is true.
            val textToHighlight = run {
                val isNotNull = buffer.readBoolean()
                if (isNotNull) buffer.readString() else null
            }
            val textAttributesKey = run {
                val isNotNull = buffer.readBoolean()
                if (isNotNull) {
                    // With a "Protocol" intern root, an intern id comes first. A valid id resolves
                    // an instance seen earlier through unIntern, while an invalid one means the
                    // full value follows inline. Without the root, no intern id is read at all.
                    val unique = ctx.internRoots["Protocol"]
                    // there is nothing to compare with
                    if (unique == null) ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel.Companion)
                    else {
                        val intern_id_temp = buffer.readInternId()
                        if (intern_id_temp.isValid) unique.unIntern(intern_id_temp) as TextAttributesKeyModel
                        else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel.Companion)
                    }
                }
                else null
            }
            // The base-class fields come after all subclass fields, so this order must match the
            // writer exactly.
            val id = buffer.readLong()
            // The same interning scheme applies here, but there is no null flag because properties
            // is non-null. The inline form is read with HighlighterProperties.read rather than
            // polymorphically.
            val properties = run {
                        val unique = ctx.internRoots["Protocol"]
                        // there is nothing to compare with
                        if (unique == null) HighlighterProperties.read(ctx, buffer)
                        else {
                            val intern_id_temp = buffer.readInternId()
                            if (intern_id_temp.isValid) unique.unIntern(intern_id_temp) as HighlighterProperties
                            else HighlighterProperties.read(ctx, buffer)
                        }
                    }
            val start = buffer.readInt()
            val end = buffer.readInt()
            // The size counts from objectStartPosition. For example, with a start of 100, a size
            // of 60 and a current position of 140, the remaining 20 bytes are read raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The unknown type id and its raw trailing bytes are stored in the returned instance
            // alongside the decoded fields.
            return HighlighterModel_Unknown(layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end, unknownId, unknownBytes)
        }
        
    }
}
