/*
 * Declares the root protocol extension for live templates: a synchronized list of interactive
 * template models, plus a call that takes a snapshot and answers with a lookup model. The
 * companion registers a marshaller for each live-template type the extension carries, keyed by
 * RdId, so that list elements and call payloads can be written and read. The public no-argument
 * constructor creates both children. The init block registers them as bindable children, and
 * deepClone rebuilds them through the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter

class LiveTemplateModel private constructor(
    private val _templates: RdList<LiveTemplateInteractiveModel>,
    private val _requestLookupItems: RdCall<LiveTemplateSnapshotModel, LiveTemplateLookupModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers twelve types, each by id and fully qualified class name together with this
         * companion's class loader, so the marshaller is found through that name rather than
         * referenced directly here. The id registered for LiveTemplateSnapshotModel equals the id
         * its own companion returns, and each such pair has to stay equal for a lookup by id to
         * reach the right type.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-6864352525452616490), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateMacroModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6667018532081461932), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateVariableModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4524751280544662036), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateInitialDataModel"))
            serializers.register(LazyCompanionMarshaller(RdId(3276881259906592960), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateInteractiveModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8713429767111090420), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateSnapshotModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8565561170306896598), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateLookupModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8663232956768076529), classLoader, "com.jetbrains.rd.ide.model.TemplateTerminationType"))
            serializers.register(LazyCompanionMarshaller(RdId(-6980946616880121899), classLoader, "com.jetbrains.rd.ide.model.RdLiveTemplateMacroArg"))
            serializers.register(LazyCompanionMarshaller(RdId(93693213786642593), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateVariableRangeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3131624068188080330), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateVariableDependentRangeModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1261076161965645356), classLoader, "com.jetbrains.rd.ide.model.TemplateHint"))
            serializers.register(LazyCompanionMarshaller(RdId(-4750080997057069821), classLoader, "com.jetbrains.rd.ide.model.LiveTemplateLookupItemModel"))
        }
        
        
        /**
         * A single constant, shared by every instance through the serializationHash override
         * below.
         */
        const val serializationHash = 7346760871649886910L
        
    }
    override val serializersOwner: ISerializersOwner get() = LiveTemplateModel
    override val serializationHash: Long get() = LiveTemplateModel.serializationHash
    
    //fields
    val templates: IMutableViewableList<LiveTemplateInteractiveModel> get() = _templates
    val requestLookupItems: RdCall<LiveTemplateSnapshotModel, LiveTemplateLookupModel> get() = _requestLookupItems
    //initializer
    init {
        // Adding both children here lets the base extension bind them together with itself, under
        // these names.
        bindableChildren.add("templates" to _templates)
        bindableChildren.add("requestLookupItems" to _requestLookupItems)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdList(LiveTemplateInteractiveModel),
        RdCall(LiveTemplateSnapshotModel, LiveTemplateLookupModel)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateModel (")
        // Lines printed inside the indent block are nested one level under the header. The closing
        // parenthesis is printed afterwards with no trailing newline.
        printer.indent {
            print("templates = "); _templates.print(printer); println()
            print("requestLookupItems = "); _requestLookupItems.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LiveTemplateModel   {
        // Copies each child with deepClonePolymorphic and wraps the copies in a new extension
        // through the private constructor.
        return LiveTemplateModel(
            _templates.deepClonePolymorphic(),
            _requestLookupItems.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
