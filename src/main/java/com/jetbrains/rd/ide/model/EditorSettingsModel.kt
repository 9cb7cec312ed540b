/*
 * A bindable model that owns a reactive String-to-String map and exposes it as a mutable viewable
 * map. The marshaller writes the model's rd id and then the map. Reading follows the same order
 * and reattaches the id with withId, so a read copy keeps the identity of the one that was
 * written.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EditorSettingsModel private constructor(
    private val _properties: RdMap<String, String>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<EditorSettingsModel> {
        override val _type: KClass<EditorSettingsModel> = EditorSettingsModel::class
        override val id: RdId get() = RdId(8277407574214812998L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditorSettingsModel  {
            // The id must be read first because write puts it first. Swapping the order would
            // misparse the map's bytes.
            val _id = RdId.read(buffer)
            val _properties = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.String)
            // withId gives the new object the id that was sent rather than leaving it unset.
            return EditorSettingsModel(_properties).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditorSettingsModel)  {
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._properties)
        }
        
        
    }
    //fields
    val properties: IMutableViewableMap<String, String> get() = _properties
    //initializer
    init {
        // This is set in the first init block, so it is in place before the map is added as a
        // child below.
        _properties.optimizeNested = true
    }
    
    init {
        // The map is registered under the name properties, which makes it bind and unbind together
        // with this model.
        bindableChildren.add("properties" to _properties)
    }
    
    /**
     * Both keys and values use the framework's String marshaller, which matches what read expects.
     */
    constructor(
        
    ) : this(
        RdMap<String, String>(FrameworkMarshallers.String, FrameworkMarshallers.String)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("EditorSettingsModel (")
        printer.indent {
            print("properties = "); _properties.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditorSettingsModel   {
        // Only the map is cloned, and no withId call is made here, so no id is carried over from
        // the source.
        return EditorSettingsModel(
            _properties.deepClonePolymorphic()
        )
    }
}
