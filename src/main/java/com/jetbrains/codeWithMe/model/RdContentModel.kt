/*
 * Holds a project name and three string lists (module names, content roots and module roots) as a
 * bindable model for the rd protocol. The companion marshaller writes the model's id and then the
 * four children in one fixed order. It reads them back in that same order and rebuilds the model
 * through the private constructor. The public constructor starts every child empty, with a string
 * serializer. Both paths run the init blocks that register the children, so binding the model also
 * reaches them. Callers reach the children only through reactive interfaces, not the concrete
 * types.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdContentModel private constructor(
    private val _projectName: RdOptionalProperty<String>,
    private val _moduleNames: RdList<String>,
    private val _contentRoots: RdList<String>,
    private val _moduleRoots: RdList<String>
) : RdBindableBase() {
    companion object : IMarshaller<RdContentModel> {
        override val _type: KClass<RdContentModel> = RdContentModel::class
        /**
         * The id is a constant, so every read and write of this type uses the same value.
         */
        override val id: RdId get() = RdId(-8206256992644099979L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdContentModel  {
            // Fields are read in exactly the order that write emits them, with the id first;
            // changing one side without the other misreads every later field.
            val _id = RdId.read(buffer)
            val _projectName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            // __StringSerializer is assigned FrameworkMarshallers.String, so this list is read
            // with the same serializer as the other two.
            val _moduleNames = RdList.read(ctx, buffer, __StringSerializer as ISerializer<String>)
            val _contentRoots = RdList.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            val _moduleRoots = RdList.read(ctx, buffer, FrameworkMarshallers.String as ISerializer<String>)
            // withId gives the rebuilt model the id that was read from the buffer, not a new one.
            return RdContentModel(_projectName, _moduleNames, _contentRoots, _moduleRoots).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdContentModel)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._projectName)
            RdList.write(ctx, buffer, value._moduleNames)
            RdList.write(ctx, buffer, value._contentRoots)
            RdList.write(ctx, buffer, value._moduleRoots)
        }
        
        
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    
    //fields
    val projectName: IOptProperty<String> get() = _projectName
    /**
     * The list is exposed through a mutable viewable interface, so callers can edit and observe it
     * but cannot replace the list object.
     */
    val moduleNames: IMutableViewableList<String> get() = _moduleNames
    val contentRoots: IMutableViewableList<String> get() = _contentRoots
    val moduleRoots: IMutableViewableList<String> get() = _moduleRoots
    //initializer
    init {
        // This is set during construction, before any binding, so it applies to all four children
        // on either constructor path.
        _projectName.optimizeNested = true
        _moduleNames.optimizeNested = true
        _contentRoots.optimizeNested = true
        _moduleRoots.optimizeNested = true
    }
    
    init {
        // Registering each child here is what lets binding this model bind the four children as
        // well; a child left out would stay unbound.
        bindableChildren.add("projectName" to _projectName)
        bindableChildren.add("moduleNames" to _moduleNames)
        bindableChildren.add("contentRoots" to _contentRoots)
        bindableChildren.add("moduleRoots" to _moduleRoots)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String as ISerializer<String>),
        RdList<String>(__StringSerializer as ISerializer<String>),
        RdList<String>(FrameworkMarshallers.String as ISerializer<String>),
        RdList<String>(FrameworkMarshallers.String as ISerializer<String>)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is "RdContentModel (", then four indented "name = value" lines, then ")".
        printer.println("RdContentModel (")
        printer.indent {
            print("projectName = "); _projectName.print(printer); println()
            print("moduleNames = "); _moduleNames.print(printer); println()
            print("contentRoots = "); _contentRoots.print(printer); println()
            print("moduleRoots = "); _moduleRoots.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdContentModel   {
        // Each child is cloned on its own, and withId is not called, so the source model's id is
        // not copied.
        return RdContentModel(
            _projectName.deepClonePolymorphic(),
            _moduleNames.deepClonePolymorphic(),
            _contentRoots.deepClonePolymorphic(),
            _moduleRoots.deepClonePolymorphic()
        )
    }
}
