/*
 * A document extension with one reactive property that holds the current CrumbSession, or null
 * when there is none. The no-argument constructor starts the property at null. The marshaller
 * writes only the id and this property. Registering the property as a bindable child lets sessions
 * be replaced over the connection as the extension binds.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbsDocumentExtension private constructor(
        private val _crumbsSession: RdProperty<CrumbSession?>
) : DocumentExtension() {
    companion object : IMarshaller<CrumbsDocumentExtension> {
        override val _type: KClass<CrumbsDocumentExtension> = CrumbsDocumentExtension::class

        override val id: RdId get() = RdId(5333229770566599897L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbsDocumentExtension  {
            val _id = RdId.read(buffer)
            // The property is rebuilt with the nullable session serializer, so a null session is
            // read without failing.
            val crumbsSession = RdProperty.read(ctx, buffer, __CrumbSessionNullableSerializer)
            return CrumbsDocumentExtension(crumbsSession).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbsDocumentExtension)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._crumbsSession)
        }
    }

    //fields
    val crumbsSession: IProperty<CrumbSession?>
        get() = _crumbsSession
    //constructor
    constructor(
        
    ) : this(
        RdProperty<CrumbSession?>(null, __CrumbSessionNullableSerializer)
    )
    //initializer
    init {
        // A new session can be set after binding and reaches the other side as a change to this
        // property.
        bindableChildren.add("crumbsSession" to _crumbsSession)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbsDocumentExtension (")
        printer.indent {
            print("crumbsSession = "); _crumbsSession.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbsDocumentExtension   {
        // Cloning copies the property, together with any session it holds, through a polymorphic
        // deep clone.
        return CrumbsDocumentExtension(
            _crumbsSession.deepClonePolymorphic()
        )
    }
}
/**
 * Nullable wrapper around CrumbSession's marshaller, shared by the constructor and by read so a
 * null value round-trips.
 */
private val __CrumbSessionNullableSerializer = CrumbSession.nullable()
