/*
 * Carries a sandbox info object as a bindable extension of a document and moves it across the
 * protocol. The companion writes the object's id and then the polymorphic sandbox info, and read
 * takes them back in that order, so the two methods must change together. The init block registers
 * the info as a bindable child, and deepClone builds a fresh extension around a cloned info.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Marks a sandbox document and says what it belongs to.
 */
class SandboxDocumentExtension(
    val sandboxInfo: AbstractSandboxInfo
) : DocumentExtension() {
    companion object : IMarshaller<SandboxDocumentExtension> {
        override val _type: KClass<SandboxDocumentExtension> = SandboxDocumentExtension::class
        override val id: RdId get() = RdId(-9024605395112469360L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SandboxDocumentExtension {
            // The id comes first on the wire, and withId below puts it back on the rebuilt object.
            val _id = RdId.read(buffer)
            val sandboxInfo = ctx.serializers.readPolymorphic<AbstractSandboxInfo>(ctx, buffer, AbstractSandboxInfo)
            return SandboxDocumentExtension(sandboxInfo).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SandboxDocumentExtension) {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.sandboxInfo)
        }
    }


    init {
        // The info is registered under this name so that it takes part when the extension is
        // bound.
        bindableChildren.add("sandboxInfo" to sandboxInfo)
    }

    override fun deepClone(): SandboxDocumentExtension {
        return SandboxDocumentExtension(
            sandboxInfo.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SandboxDocumentExtension (")
        printer.indent {
            print("sandboxInfo = "); sandboxInfo.print(printer); println()
        }
        printer.print(")")
    }
}
