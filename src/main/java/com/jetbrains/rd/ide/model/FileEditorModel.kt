/*
 * Models a file editor as a bindable rd node. Its provider and two optional properties are
 * registered as children, so they bind along with it. The companion reads any subtype this side
 * does not know into FileEditorModel_Unknown, which keeps those common members live and holds the
 * rest of the payload as raw bytes. That class's marshaller writes the id, the provider, both
 * properties and then the bytes, in the same order the reader took them, so an unknown editor
 * passes back unchanged.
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
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A file editor: its provider, name and the components above and below it.
 */
abstract class FileEditorModel(
    val provider: FileEditorProviderModel,
    protected val _name: RdOptionalProperty<String>,
    protected val _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<FileEditorModel> {
        /**
         * Reads a subtype this side does not know: the common fields are decoded in wire order and
         * the rest of the object is kept as raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): FileEditorModel {
            // The size is counted from this position, which comes before the id.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val provider = FileEditorProviderModel.read(ctx, buffer)
            val _name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _topBottomComponentsUpdates = RdOptionalProperty.read(ctx, buffer, TopBottomComponentUpdate.array())
            // Whatever the common members did not consume is kept. Example: a start of 40, a size
            // of 120 and a position of 100 after the properties leave 60 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId gives the new object the id read from the wire rather than a fresh one.
            return FileEditorModel_Unknown(provider, _name, _topBottomComponentsUpdates, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * Both views return the protected property objects themselves, so setting a value through them
     * changes the instance that is bound and serialized.
     */
    val name: IOptProperty<String> get() = _name
    val topBottomComponentsUpdates: IOptProperty<Array<TopBottomComponentUpdate>> get() = _topBottomComponentsUpdates

    init {
        // The flags are set in init, before the object can be bound.
        _name.optimizeNested = true
        _topBottomComponentsUpdates.optimizeNested = true
        // The names given here label the children. The provider and both properties must be added
        // here for them to bind with this model.
        bindableChildren.add("provider" to provider)
        bindableChildren.add("name" to _name)
        bindableChildren.add("topBottomComponentsUpdates" to _topBottomComponentsUpdates)
    }

}

/**
 * A FileEditorModel subtype this side has no class for: the common members are kept live and the rest of the
 * payload is kept as raw bytes so it can be sent back unchanged.
 */
class FileEditorModel_Unknown (
    provider: FileEditorProviderModel,
    _name: RdOptionalProperty<String>,
    _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : FileEditorModel(provider, _name, _topBottomComponentsUpdates), IUnknownInstance {
    companion object : IMarshaller<FileEditorModel_Unknown> {
        override val _type: KClass<FileEditorModel_Unknown> = FileEditorModel_Unknown::class
        override val id: RdId get() = RdId(755021538321601318L)

        /**
         * Always fails. Only readUnknownInstance can build these objects, since only it receives
         * the payload size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors readUnknownInstance step for step. Changing the order on one side only misaligns
         * every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorModel_Unknown) {
            value.rdid.write(buffer)
            FileEditorProviderModel.write(ctx, buffer, value.provider)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Clones the provider and both properties, but reuses the unknownId and the same byte array.
     */
    override fun deepClone(): FileEditorModel_Unknown {
        return FileEditorModel_Unknown(
            provider.deepClonePolymorphic(),
            _name.deepClonePolymorphic(),
            _topBottomComponentsUpdates.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Shows only the common members; the raw bytes are not printed.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("FileEditorModel_Unknown (")
        printer.indent {
            print("provider = "); provider.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("topBottomComponentsUpdates = "); _topBottomComponentsUpdates.print(printer); println()
        }
        printer.print(")")
    }
}
