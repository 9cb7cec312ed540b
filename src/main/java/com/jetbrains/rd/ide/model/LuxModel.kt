/*
 * Defines a protocol extension that holds four synchronized reactive entities. They are a map from
 * Int keys to components, a signal carrying lists of Ints, a signal carrying events, and an
 * optional Boolean property. The companion registers a lazy marshaller for each polymorphic model
 * type under a fixed RdId and class name, which lets the polymorphic serializers used by the map
 * and the event signal resolve type ids on the wire. Instances are made only by the private no-arg
 * constructor (reached through create) or by deepClone. Both paths run the primary constructor,
 * whose init blocks mark the property and list all four entities as bindable children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes entities that are already built. The secondary
 * constructor can then supply fresh ones and deepClone can supply cloned ones, while both still
 * pass through the same init blocks.
 */
class LuxModel private constructor(
    private val _components: RdMap<Int, LxAbstractComponent>,
    private val _cleanImagesFromCache: RdSignal<List<Int>>,
    private val _eventToNonLuxifiedComponent: RdSignal<LxEvent>,
    private val _showMainWindow: RdOptionalProperty<Boolean>
) : RdExtBase() {
    /**
     * Serves as the ISerializersOwner returned by every instance's serializersOwner. It holds the
     * state all instances share: the int-list serializer, the registration table below and the
     * serialization hash.
     */
    companion object : ISerializersOwner {
        
        /**
         * Each call binds one fixed RdId to a fully qualified class name. LazyCompanionMarshaller
         * puts off loading that class until the id is first used, so registering this long table
         * does not load every model class up front. The ids must agree with the peer's ids for the
         * same types. If one is changed, values of that type can no longer be read from or written
         * for the other side.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The !! throws a NullPointerException when the companion's class reports no class
            // loader. Every class name registered below is later resolved through this same
            // loader, so all of them must be loadable from it.
            val classLoader = javaClass.classLoader!!
            // Shapes, paints, composites, strokes, fonts, state changes, images, draw commands,
            // cursors, window refs, components and events are all registered here the same way.
            // Each concrete type that can appear behind an AbstractPolymorphic field needs an
            // entry, or writing or reading a value of that type fails to find a serializer.
            serializers.register(LazyCompanionMarshaller(RdId(548293374641636814L), classLoader, "com.jetbrains.rd.ide.model.LxLineShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(548298372604301790L), classLoader, "com.jetbrains.rd.ide.model.LxRectShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5424663157295360754L), classLoader, "com.jetbrains.rd.ide.model.LxRoundRectShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(8663969602671353090L), classLoader, "com.jetbrains.rd.ide.model.LxEllipseShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(17686588070809230L), classLoader, "com.jetbrains.rd.ide.model.LxArcShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(9175691711205248989L), classLoader, "com.jetbrains.rd.ide.model.LxCubicCurveShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7186696781345333384L), classLoader, "com.jetbrains.rd.ide.model.LxQuadCurveShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(8945935128743468326L), classLoader, "com.jetbrains.rd.ide.model.LxPolygonShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(548296571515783229L), classLoader, "com.jetbrains.rd.ide.model.LxPathShape", null))
            serializers.register(LazyCompanionMarshaller(RdId(-4693683917688510514L), classLoader, "com.jetbrains.rd.ide.model.LxAffineTransform", null))
            serializers.register(LazyCompanionMarshaller(RdId(593702738897L), classLoader, "com.jetbrains.rd.ide.model.LxPoint", null))
            serializers.register(LazyCompanionMarshaller(RdId(19151785376L), classLoader, "com.jetbrains.rd.ide.model.LxSize", null))
            serializers.register(LazyCompanionMarshaller(RdId(19151751043L), classLoader, "com.jetbrains.rd.ide.model.LxRect", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1449882344356890342L), classLoader, "com.jetbrains.rd.ide.model.LxColorPaint", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6399481449647127473L), classLoader, "com.jetbrains.rd.ide.model.LxGradientPaint", null))
            serializers.register(LazyCompanionMarshaller(RdId(6172795730176324714L), classLoader, "com.jetbrains.rd.ide.model.LxLinearGradientPaint", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8241706285425852496L), classLoader, "com.jetbrains.rd.ide.model.LxRadialGradientPaint", null))
            serializers.register(LazyCompanionMarshaller(RdId(9039686152048495266L), classLoader, "com.jetbrains.rd.ide.model.LxTexturePaint", null))
            serializers.register(LazyCompanionMarshaller(RdId(1257123147569855912L), classLoader, "com.jetbrains.rd.ide.model.LxAlphaComposite", null))
            serializers.register(LazyCompanionMarshaller(RdId(9149315743941007115L), classLoader, "com.jetbrains.rd.ide.model.LxXorComposite", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8054048518689002105L), classLoader, "com.jetbrains.rd.ide.model.LxBasicStroke", null))
            serializers.register(LazyCompanionMarshaller(RdId(8620723729295733672L), classLoader, "com.jetbrains.rd.ide.model.LxCustomStroke", null))
            serializers.register(LazyCompanionMarshaller(RdId(548296857344533242L), classLoader, "com.jetbrains.rd.ide.model.LxPlainFont", null))
            serializers.register(LazyCompanionMarshaller(RdId(3128717218469972340L), classLoader, "com.jetbrains.rd.ide.model.LxSubFamilyFont", null))
            serializers.register(LazyCompanionMarshaller(RdId(8200091475684886282L), classLoader, "com.jetbrains.rd.ide.model.AntiAliasingMode", null))
            serializers.register(LazyCompanionMarshaller(RdId(-4547628474468039628L), classLoader, "com.jetbrains.rd.ide.model.LxTransformStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1988376860143481038L), classLoader, "com.jetbrains.rd.ide.model.LxClipStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6582049088011273749L), classLoader, "com.jetbrains.rd.ide.model.LxBackgroundColorStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(-918676483063057534L), classLoader, "com.jetbrains.rd.ide.model.LxPaintStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3357839297891524854L), classLoader, "com.jetbrains.rd.ide.model.LxStrokeStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(8121998436006399545L), classLoader, "com.jetbrains.rd.ide.model.LxCompositeStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(3399518159995920595L), classLoader, "com.jetbrains.rd.ide.model.LxFontStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(8396001310091332912L), classLoader, "com.jetbrains.rd.ide.model.LxAliasingStateChange", null))
            serializers.register(LazyCompanionMarshaller(RdId(-2882393411369668504L), classLoader, "com.jetbrains.rd.ide.model.LxPngImageContent", null))
            serializers.register(LazyCompanionMarshaller(RdId(5663564370099849165L), classLoader, "com.jetbrains.rd.ide.model.LxNonCacheableImage", null))
            serializers.register(LazyCompanionMarshaller(RdId(4204257760031605182L), classLoader, "com.jetbrains.rd.ide.model.LxCacheableImage", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8053242561949405478L), classLoader, "com.jetbrains.rd.ide.model.LxCachedImage", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6900480271696203027L), classLoader, "com.jetbrains.rd.ide.model.LxDrawShapeCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8865972269478292308L), classLoader, "com.jetbrains.rd.ide.model.LxFillShapeCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(3204798187444958282L), classLoader, "com.jetbrains.rd.ide.model.LxCopyAreaCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7150474575244684301L), classLoader, "com.jetbrains.rd.ide.model.LxDrawImageCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(7623215946572038549L), classLoader, "com.jetbrains.rd.ide.model.LxDrawGlyphTextCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3511538832963962093L), classLoader, "com.jetbrains.rd.ide.model.LxDrawGlyphShapeCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8552623776940546437L), classLoader, "com.jetbrains.rd.ide.model.LxDrawTextCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5506142020962301656L), classLoader, "com.jetbrains.rd.ide.model.LxClearStateCommand", null))
            serializers.register(LazyCompanionMarshaller(RdId(-9088750746859989448L), classLoader, "com.jetbrains.rd.ide.model.LxDefaultCursor", null))
            serializers.register(LazyCompanionMarshaller(RdId(8620723728838594758L), classLoader, "com.jetbrains.rd.ide.model.LxCustomCursor", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8761989328748467772L), classLoader, "com.jetbrains.rd.ide.model.LxDrawOperation", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8048244691523189199L), classLoader, "com.jetbrains.rd.ide.model.LxIdeFrameRef", null))
            serializers.register(LazyCompanionMarshaller(RdId(7430568971413608354L), classLoader, "com.jetbrains.rd.ide.model.LxNonLuxWindowRef", null))
            serializers.register(LazyCompanionMarshaller(RdId(8849507321928112595L), classLoader, "com.jetbrains.rd.ide.model.LxLuxWindowRef", null))
            serializers.register(LazyCompanionMarshaller(RdId(959493141772386838L), classLoader, "com.jetbrains.rd.ide.model.LxPopupWindowRef", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5536247361115317844L), classLoader, "com.jetbrains.rd.ide.model.LxLocalComponentId", null))
            serializers.register(LazyCompanionMarshaller(RdId(-4823798261952509106L), classLoader, "com.jetbrains.rd.ide.model.LxLocalBeControl", null))
            serializers.register(LazyCompanionMarshaller(RdId(8475148940455554345L), classLoader, "com.jetbrains.rd.ide.model.LxScrollPaneComponent", null))
            serializers.register(LazyCompanionMarshaller(RdId(17686753116025002L), classLoader, "com.jetbrains.rd.ide.model.LxGraphics", null))
            serializers.register(LazyCompanionMarshaller(RdId(548296566127050387L), classLoader, "com.jetbrains.rd.ide.model.LxPanelInfo", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1449358624047794403L), classLoader, "com.jetbrains.rd.ide.model.LxWindowInfo", null))
            serializers.register(LazyCompanionMarshaller(RdId(548288493616136572L), classLoader, "com.jetbrains.rd.ide.model.LxFrameInfo", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1449861327447577483L), classLoader, "com.jetbrains.rd.ide.model.LxDialogInfo", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5128117116964679423L), classLoader, "com.jetbrains.rd.ide.model.LuxLayoutSource", null))
            serializers.register(LazyCompanionMarshaller(RdId(593702326341L), classLoader, "com.jetbrains.rd.ide.model.LxPanel", null))
            serializers.register(LazyCompanionMarshaller(RdId(18404979908047L), classLoader, "com.jetbrains.rd.ide.model.LxWindow", null))
            serializers.register(LazyCompanionMarshaller(RdId(593693585326L), classLoader, "com.jetbrains.rd.ide.model.LxFrame", null))
            serializers.register(LazyCompanionMarshaller(RdId(18404435574567L), classLoader, "com.jetbrains.rd.ide.model.LxDialog", null))
            serializers.register(LazyCompanionMarshaller(RdId(8810996229989856244L), classLoader, "com.jetbrains.rd.ide.model.LxKeyEventType", null))
            serializers.register(LazyCompanionMarshaller(RdId(17686852276735386L), classLoader, "com.jetbrains.rd.ide.model.LxKeyEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(2863390149951354760L), classLoader, "com.jetbrains.rd.ide.model.LxInputMethodEventType", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7823096150804055250L), classLoader, "com.jetbrains.rd.ide.model.LxInputMethodEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(1618927834267441326L), classLoader, "com.jetbrains.rd.ide.model.LxMouseEventType", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1449617697353457836L), classLoader, "com.jetbrains.rd.ide.model.LxMouseEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(-5153005394344124539L), classLoader, "com.jetbrains.rd.ide.model.LxMouseWheelEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(-3695802274850098203L), classLoader, "com.jetbrains.rd.ide.model.LxWindowEventType", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8036629198065979893L), classLoader, "com.jetbrains.rd.ide.model.LxWindowEvent", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8042572923216240488L), classLoader, "com.jetbrains.rd.ide.model.LxPathElement", null))
            // The _Unknown class names are registered exactly like the concrete types, each under
            // its own distinct id. Lookups go by id, so where an entry sits in this list has no
            // effect on decoding.
            serializers.register(LazyCompanionMarshaller(RdId(2798700863343476429L), classLoader, "com.jetbrains.rd.ide.model.LxShape_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(264370114120080010L), classLoader, "com.jetbrains.rd.ide.model.LxPaint_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(8454747240395780874L), classLoader, "com.jetbrains.rd.ide.model.LxMultipleGradientPaint_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-1706256776944282829L), classLoader, "com.jetbrains.rd.ide.model.LxComposite_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(4409248287615327234L), classLoader, "com.jetbrains.rd.ide.model.LxStroke_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(8691898731414902489L), classLoader, "com.jetbrains.rd.ide.model.LxFont_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(6173586342749277709L), classLoader, "com.jetbrains.rd.ide.model.LxStateChange_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-8966710623443455192L), classLoader, "com.jetbrains.rd.ide.model.LxImageContent_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-4951122546659443065L), classLoader, "com.jetbrains.rd.ide.model.LxImage_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(2545036134582987219L), classLoader, "com.jetbrains.rd.ide.model.LxDrawCommand_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(3469121994396657645L), classLoader, "com.jetbrains.rd.ide.model.LxDrawGlyphCommand_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(1901191219403832096L), classLoader, "com.jetbrains.rd.ide.model.LxCursor_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(8565826202573701935L), classLoader, "com.jetbrains.rd.ide.model.LxWindowRef_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-6342659325723860324L), classLoader, "com.jetbrains.rd.ide.model.LxLocalComponent_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(6080771702193707893L), classLoader, "com.jetbrains.rd.ide.model.LxAbstractComponentInfo_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(6182032695305236135L), classLoader, "com.jetbrains.rd.ide.model.LxAbstractComponent_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(268223475827238448L), classLoader, "com.jetbrains.rd.ide.model.LxPanel_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(1070893778958600634L), classLoader, "com.jetbrains.rd.ide.model.LxWindow_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7186909875810104167L), classLoader, "com.jetbrains.rd.ide.model.LxFrame_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(-7869621005877389114L), classLoader, "com.jetbrains.rd.ide.model.LxEvent_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(2394691342027382586L), classLoader, "com.jetbrains.rd.ide.model.LxInputEvent_Unknown", null))
            serializers.register(LazyCompanionMarshaller(RdId(7358748878770284080L), classLoader, "com.jetbrains.rd.ide.model.LxMouseEventBase_Unknown", null))
        }
        
        
        /**
         * Exposed to JVM callers under the name internalCreateModel. It only forwards to create,
         * so it returns the same unbound model and performs the same serializer registration.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): LuxModel  {
            // Needed because create is itself deprecated. Without it, this forwarding call would
            // raise a deprecation warning of its own.
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        /**
         * First registers serializers on the protocol's serializer set through IdeRoot, then
         * returns a new model built by the no-arg constructor. The model is not bound to the
         * protocol here. Binding it is left to the caller, and until that happens none of its
         * entities exchange data with the other side.
         */
        @JvmStatic
        @Deprecated("Use protocol.luxModel or revise the extension scope instead", ReplaceWith("protocol.luxModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): LuxModel  {
            IdeRoot.register(protocol.serializers)
            
            // The no-arg constructor builds each entity with its own serializer: Int keys with a
            // polymorphic component value, a list of Ints, a polymorphic event, and a Boolean.
            return LuxModel()
        }
        
        /**
         * Built once and reused by every instance's list signal. It lives in the companion because
         * the secondary constructor's delegation call can reach companion members but not instance
         * members, which do not exist yet at that point.
         */
        private val __IntListSerializer = FrameworkMarshallers.Int.list()
        
        /**
         * Exposed through the instance override. Both sides of the protocol compare this value to
         * detect that they disagree about this model's layout.
         */
        const val serializationHash = 3176065085240269319L
        
    }
    /**
     * Both overrides point at the companion, so every instance, clones included, reports the same
     * owner and the same hash.
     */
    override val serializersOwner: ISerializersOwner get() = LuxModel
    override val serializationHash: Long get() = LuxModel.serializationHash
    
    //fields
    val components: IMutableViewableMap<Int, LxAbstractComponent> get() = _components
    /**
     * These getters expose the private Rd entities only through their reactive interfaces. Callers
     * can read, write and subscribe, but they see neither the serializers nor the binding details
     * of the Rd types.
     */
    val cleanImagesFromCache: ISignal<List<Int>> get() = _cleanImagesFromCache
    /**
     * Values fired here are written through AbstractPolymorphic(LxEvent). The runtime type of each
     * event must therefore be among the types registered in the companion for sending to succeed.
     */
    val eventToNonLuxifiedComponent: ISignal<LxEvent> get() = _eventToNonLuxifiedComponent
    /**
     * As an optional property, it starts with no value, so listeners can tell an unset state apart
     * from an explicit false.
     */
    val showMainWindow: IOptProperty<Boolean> get() = _showMainWindow
    //initializer
    init {
        // A Boolean value contains no bindable parts, so setting optimizeNested lets the property
        // skip nested binding work whenever its value changes. This runs in the first init block,
        // before the children are registered in the second.
        _showMainWindow.optimizeNested = true
    }
    
    /**
     * Each child is registered under a name that the framework uses for it when the extension is
     * bound. These names must match the peer's names for the same entities so the two sides pair
     * up. Renaming one breaks that pairing even though the Kotlin property keeps working locally.
     */
    init {
        // The map keys are plain Ints and its values are polymorphic components, so the value
        // serializer must find each component's concrete type among the registered entries.
        bindableChildren.add("components" to _components)
        bindableChildren.add("cleanImagesFromCache" to _cleanImagesFromCache)
        bindableChildren.add("eventToNonLuxifiedComponent" to _eventToNonLuxifiedComponent)
        bindableChildren.add("showMainWindow" to _showMainWindow)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdMap<Int, LxAbstractComponent>(FrameworkMarshallers.Int, AbstractPolymorphic(LxAbstractComponent)),
        RdSignal<List<Int>>(__IntListSerializer),
        RdSignal<LxEvent>(AbstractPolymorphic(LxEvent)),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes the header on its own line, then one indented line per field, then a closing
        // parenthesis with no trailing newline. For example, the output reads "LuxModel (",
        // followed by four indented lines starting "components = ", "cleanImagesFromCache = ",
        // "eventToNonLuxifiedComponent = " and "showMainWindow = ", followed by ")". The caller
        // decides what comes after it.
        printer.println("LuxModel (")
        printer.indent {
            // Inside indent, the bare print and println calls resolve to the printer receiver.
            // Each field line therefore gets the block's indentation, and each entity prints its
            // own contents through the same printer.
            print("components = "); _components.print(printer); println()
            print("cleanImagesFromCache = "); _cleanImagesFromCache.print(printer); println()
            print("eventToNonLuxifiedComponent = "); _eventToNonLuxifiedComponent.print(printer); println()
            print("showMainWindow = "); _showMainWindow.print(printer); println()
        }
        // Called on printer outside the indent block, so the closing parenthesis lines up with the
        // header rather than with the fields.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LuxModel   {
        // Deep-clones each entity polymorphically and passes the clones to the private primary
        // constructor. Both init blocks therefore run again for the copy: it gets optimizeNested
        // set and its own bindableChildren list. The copy is a new, unbound extension, independent
        // of whatever protocol the source instance is attached to.
        return LuxModel(
            _components.deepClonePolymorphic(),
            _cleanImagesFromCache.deepClonePolymorphic(),
            _eventToNonLuxifiedComponent.deepClonePolymorphic(),
            _showMainWindow.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
