/*
 * Defines the abstract base for file editors whose body is a single control, layered on
 * FileEditorModel. It also defines a fallback subtype for payloads whose concrete type this side
 * does not know. When the reader meets an unknown type id, readUnknownInstance decodes the common
 * part in wire order and keeps whatever follows as a byte array. BeFileEditorModel_Unknown holds
 * those bytes, and its write emits the common part in the same order and appends them, so the
 * object can be passed on without decoding the rest.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass
import com.jetbrains.ide.model.uiautomation.BeControl

/**
 * A file editor showing a control.
 */
abstract class BeFileEditorModel(
    val content: BeControl,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : FileEditorModel(provider, _name, _topBottomComponentsUpdates) {
    companion object : IAbstractDeclaration<BeFileEditorModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeFileEditorModel {
            // The position before the id is saved because size counts the object's bytes from this
            // point.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, TopBottomComponentUpdate.array())
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            // The remaining bytes are the object's size minus what has been read. For example,
            // starting at 100 with size 40 and the position at 128 after content, 12 bytes are
            // left for unknownBytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The fallback instance gets the rd id read above, so it keeps the identity the writer
            // gave it.
            return BeFileEditorModel_Unknown(content, provider, _name, _topBottomComponentsUpdates, unknownId, unknownBytes).withId(_id)
        }
    }


    init {
        // Content is registered as a bindable child so it is bound with the editor model. This
        // runs for known subtypes and the fallback alike.
        bindableChildren.add("content" to content)
    }

}

/**
 * A BeFileEditorModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class BeFileEditorModel_Unknown (
    content: BeControl,
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeFileEditorModel(content, provider, _name, _topBottomComponentsUpdates), IUnknownInstance {
    companion object : IMarshaller<BeFileEditorModel_Unknown> {
        override val _type: KClass<BeFileEditorModel_Unknown> = BeFileEditorModel_Unknown::class
        /**
         * This is the type id of the fallback class itself. It is separate from unknownId, which
         * records the id the incoming payload carried.
         */
        override val id: RdId get() = RdId(458470592926239949L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFileEditorModel_Unknown {
            // Reading the fallback needs the payload size, which only readUnknownInstance
            // receives, so this marshaller refuses direct reads.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFileEditorModel_Unknown) {
            // Writes the common fields in the order readUnknownInstance reads them, then the saved
            // bytes. Reading the output back gives the same fields and bytes.
            value.rdid.write(buffer)
            FileEditorProviderModel.write(ctx, buffer, value.provider)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Clones the content and the common reactive members. unknownId and the same unknownBytes
     * array are passed as they are, so the clone shares that array with the source.
     */
    override fun deepClone(): BeFileEditorModel_Unknown {
        return BeFileEditorModel_Unknown(
            content.deepClonePolymorphic(),
            provider.deepClonePolymorphic(),
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Prints the common members. The raw bytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeFileEditorModel_Unknown (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }
}
