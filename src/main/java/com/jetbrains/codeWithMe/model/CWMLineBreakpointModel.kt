/*
 * Describes a line breakpoint as a file id plus a line number, layered on the shared breakpoint
 * fields and reactive properties held by CWMBreakpointModelBase. The companion marshaller writes
 * the base fields first, then the file id and line. read consumes them in exactly that order and
 * then reattaches the saved RdId. Callers build new instances through the public constructor,
 * which starts every property empty. The private constructor serves read and deepClone, which
 * supply existing or cloned properties.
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
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

    class CWMLineBreakpointModel private constructor(
        val fileId: RdFileId,
        val line: Int,
        id: String,
        breakpointTypeId: String,
        _isEnabled: RdOptionalProperty<Boolean>,
        _suspendPolicy: RdOptionalProperty<BreakpointSuspendPolicy>,
        _condition: RdProperty<String?>
    ) : CWMBreakpointModelBase(id, breakpointTypeId, _isEnabled, _suspendPolicy, _condition)
    {
        //companion
        
        companion object : IMarshaller<CWMLineBreakpointModel> {
            override val _type: KClass<CWMLineBreakpointModel> = CWMLineBreakpointModel::class
            /**
             * Each access returns a new RdId holding the same fixed value; it names this
             * marshaller's type, so the writing and reading sides have to agree on it.
             */
            override val id: RdId get() = RdId(7843874447226478558)
            
        /**
         * Shared by read and the secondary constructor, so the condition property is always
         * serialized as a nullable string in both places.
         */
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
            @Suppress("UNCHECKED_CAST")
            override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CWMLineBreakpointModel  {
                // The object's own RdId comes first on the wire, but it is applied only at the end
                // through withId, once every field has been read.
                val _id = RdId.read(buffer)
                val id = buffer.readString()
                val breakpointTypeId = buffer.readString()
                val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
                val _suspendPolicy = RdOptionalProperty.read(ctx, buffer, BreakpointSuspendPolicy.marshaller)
                val _condition = RdProperty.read(ctx, buffer, stringNullableSerializer)
                // The file id is read polymorphically, so its concrete type is resolved from the
                // stream; reordering any step here or in write would leave the two sides reading
                // mismatched fields.
                val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
                val line = buffer.readInt()
                return CWMLineBreakpointModel(fileId, line, id, breakpointTypeId, _isEnabled, _suspendPolicy, _condition).withId(_id)
            }
            
            override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CWMLineBreakpointModel)  {
                // The order of these writes is the contract with read: RdId, the two strings, the
                // three properties, then file id and line.
                value.rdid.write(buffer)
                buffer.writeString(value.id)
                buffer.writeString(value.breakpointTypeId)
                RdOptionalProperty.write(ctx, buffer, value._isEnabled)
                RdOptionalProperty.write(ctx, buffer, value._suspendPolicy)
                RdProperty.write(ctx, buffer, value._condition)
                ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
                buffer.writeInt(value.line)
            }
            
        }
        //secondary constructor
        constructor(fileId: RdFileId, line: Int, id: String, breakpointTypeId: String) : this(
            fileId,
            line,
            id,
            breakpointTypeId,
            RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
            RdOptionalProperty<BreakpointSuspendPolicy>(BreakpointSuspendPolicy.marshaller),
            RdProperty<String?>(null, stringNullableSerializer)
        )
        //pretty print
        override fun print(printer: PrettyPrinter)  {
            printer.println("CWMLineBreakpointModel (")
            printer.indent {
                print("fileId = "); fileId.print(printer); println()
                print("line = "); line.print(printer); println()
                print("id = "); id.print(printer); println()
                print("breakpointTypeId = "); breakpointTypeId.print(printer); println()
                print("isEnabled = "); _isEnabled.print(printer); println()
                print("suspendPolicy = "); _suspendPolicy.print(printer); println()
                print("condition = "); _condition.print(printer); println()
            }
            printer.print(")")
        }
        //deepClone
        override fun deepClone(): CWMLineBreakpointModel   {
            // Scalar fields and the same fileId reference are passed on unchanged, while each
            // property is cloned, so the copy's properties can change independently of the
            // original's; the copy is built without the original's RdId.
            return CWMLineBreakpointModel(
                fileId,
                line,
                id,
                breakpointTypeId,
                _isEnabled.deepClonePolymorphic(),
                _suspendPolicy.deepClonePolymorphic(),
                _condition.deepClonePolymorphic()
            )
        }
    }
