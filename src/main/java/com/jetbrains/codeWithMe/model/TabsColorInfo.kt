/*
 * Holds a project scope together with a reactive, nullable foreground color for tabs, and supplies
 * the companion marshaller that writes and reads it as id, then optional scope, then the color
 * property. The scope is fixed at construction, while the color lives in a bindable child property
 * that other code can observe and set through foregroundColor. The public constructor starts the
 * color at null. read rebuilds an instance from a buffer and restores its id with withId.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TabsColorInfo private constructor(
    val scope: RdProjectScope?,
    private val _foregroundColor: RdProperty<ColorKeyModel?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<TabsColorInfo> {
        override val _type: KClass<TabsColorInfo> = TabsColorInfo::class
        
        override val id: RdId get() = RdId(-2310477963523670144L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TabsColorInfo  {
            // Fields are read in exactly the order write emits them; the id comes first so it can
            // be attached to the new instance before it is returned.
            val _id = RdId.read(buffer)
            // A null scope is read back as null through the nullable marker that writeNullable
            // puts in write.
            val scope = buffer.readNullable { RdProjectScope.read(ctx, buffer) }
            val _foregroundColor = RdProperty.read(ctx, buffer, __ColorKeyModelNullableSerializer)
            return TabsColorInfo(scope, _foregroundColor).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TabsColorInfo)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.scope) { RdProjectScope.write(ctx, buffer, it) }
            RdProperty.write(ctx, buffer, value._foregroundColor)
        }
        
        
        /**
         * Wraps the polymorphic ColorKeyModel serializer so the property can hold null; both read
         * and the public constructor use this one instance.
         */
        private val __ColorKeyModelNullableSerializer = AbstractPolymorphic(ColorKeyModel).nullable()
    }
    //fields
    
    val foregroundColor: IProperty<ColorKeyModel?> get() = _foregroundColor
    //initializer
    init {
        // Runs inside the constructor, so the flag is already set on every instance, whether built
        // by read or by the public constructor, before it is bound.
        _foregroundColor.optimizeNested = true
    }
    
    init {
        // Registering the property as a child makes it bind and unbind with this object under the
        // name foregroundColor.
        bindableChildren.add("foregroundColor" to _foregroundColor)
    }
    
    //secondary constructor
    constructor(
        scope: RdProjectScope?
    ) : this(
        scope,
        RdProperty(null, __ColorKeyModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TabsColorInfo (")
        printer.indent {
            // scope may be null here; printing goes through the imported print extension, which
            // accepts a nullable receiver.
            print("scope = "); scope.print(printer); println()
            print("foregroundColor = "); _foregroundColor.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): TabsColorInfo   {
        // The scope reference is passed along unchanged while the color property is cloned, so the
        // copy shares the scope object but has its own property.
        return TabsColorInfo(
            scope,
            _foregroundColor.deepClonePolymorphic()
        )
    }
}
