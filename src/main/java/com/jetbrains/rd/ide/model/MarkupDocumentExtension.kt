/*
 * Gives a document a map of markup models keyed by RdMarkupKey. read and write move the entity id
 * and then the map, and the public constructor starts with an empty map. The init block registers
 * the map as a bindable child so it binds together with the extension.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The markup models of a document, by key.
 */
class MarkupDocumentExtension private constructor(
    private val _markups: RdMap<RdMarkupKey, RdMarkupModelBase>
) : DocumentExtension() {
    companion object : IMarshaller<MarkupDocumentExtension> {
        override val _type: KClass<MarkupDocumentExtension> = MarkupDocumentExtension::class
        override val id: RdId get() = RdId(9059264897876535945L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDocumentExtension {
            val _id = RdId.read(buffer)
            // Values go through AbstractPolymorphic, so any RdMarkupModelBase subtype can be a
            // value; the id is read before the map, matching write.
            val _markups = RdMap.read(ctx, buffer, RdMarkupKey, AbstractPolymorphic(RdMarkupModelBase))
            return MarkupDocumentExtension(_markups).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDocumentExtension) {
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._markups)
        }
    }

    /**
     * Exposed as the mutable viewable map interface, so callers do not see the RdMap itself.
     */
    val markups: IMutableViewableMap<RdMarkupKey, RdMarkupModelBase> get() = _markups

    init {
        bindableChildren.add("markups" to _markups)
    }

    constructor(

    ) : this(
        RdMap<RdMarkupKey, RdMarkupModelBase>(RdMarkupKey, AbstractPolymorphic(RdMarkupModelBase))
    )

    override fun deepClone(): MarkupDocumentExtension {
        // Clones the map polymorphically; no withId is applied here, so the clone does not take
        // this instance's id.
        return MarkupDocumentExtension(
            _markups.deepClonePolymorphic()
        )
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MarkupDocumentExtension (")
        printer.indent {
            print("markups = "); _markups.print(printer); println()
        }
        printer.print(")")
    }
}
