/*
 * Represents one user's focus as a bindable object with a fixed name and two reactive properties:
 * a nullable document id and a caret offset. The companion marshaller writes the object id, the
 * name, the document property and then the caret property, and it reads them back in exactly that
 * order. It rebuilds the object through the private constructor and restores the sender's id. Both
 * properties are registered as bindable children, so they bind together with this object, while
 * print and deepClone walk the same three members.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeWithMeUserFocus private constructor(
    val name: String,
    private val _documentId: RdProperty<RdDocumentId?>,
    private val _caretOffset: RdOptionalProperty<Int>
) : com.jetbrains.rd.framework.base.RdBindableBase() {
    //primary constructor
    init {
        _documentId.optimizeNested = true
        _caretOffset.optimizeNested = true
    }
    
    //secondary constructor
    constructor(name: String) : this(
        name,
        RdProperty<RdDocumentId?>(null, __RdDocumentIdNullableSerializer),
        RdOptionalProperty<Int>(com.jetbrains.rd.framework.FrameworkMarshallers.Int)
    )
    
    //companion
    
    companion object : com.jetbrains.rd.framework.IMarshaller<CodeWithMeUserFocus> {
        override val _type: KClass<CodeWithMeUserFocus> = CodeWithMeUserFocus::class
        // A new RdId is built from the same constant on every access, so the type id never changes
        // between calls.
        override val id: RdId get() = RdId(-7160651879840129105)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeWithMeUserFocus  {
            // The reads must match the write order below step by step (id, name, documentId,
            // caretOffset), or every later field is decoded from the wrong bytes.
            val id = RdId.read(buffer)
            val name = buffer.readString()
            val _documentId = RdProperty.read(ctx, buffer, __RdDocumentIdNullableSerializer)
            val _caretOffset = RdOptionalProperty.read(ctx, buffer, com.jetbrains.rd.framework.FrameworkMarshallers.Int)
            // withId puts back the id read first, so the rebuilt object keeps the id it was
            // written with.
            return CodeWithMeUserFocus(name,_documentId,_caretOffset).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeWithMeUserFocus)  {
            value.rdid.write(buffer)
            buffer.writeString(value.name)
            RdProperty.write(ctx, buffer, value._documentId)
            RdOptionalProperty.write(ctx, buffer, value._caretOffset)
        }
        
        
        // The nullable wrapper lets the document property carry null, which is also its starting
        // value in the secondary constructor.
        private val __RdDocumentIdNullableSerializer = AbstractPolymorphic(RdDocumentId).nullable()
    }
    //fields
    val documentId: IProperty<RdDocumentId?> get() = _documentId
    /**
     * Unlike documentId, which starts at null, this optional property holds no value at all until
     * one is set.
     */
    val caretOffset: IOptProperty<Int> get() = _caretOffset
    //initializer
    init {
        // The properties are registered under these keys so they are bound and unbound along with
        // this object.
        bindableChildren.add("documentId" to _documentId)
        bindableChildren.add("caretOffset" to _caretOffset)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeUserFocus (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("documentId = "); _documentId.print(printer); println()
            print("caretOffset = "); _caretOffset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeUserFocus   {
        // Only the two properties are cloned; the name is shared, and the clone gets no withId
        // call, unlike the object built in read.
        return CodeWithMeUserFocus(
            name,
            _documentId.deepClonePolymorphic(),
            _caretOffset.deepClonePolymorphic()
        )
    }
}
