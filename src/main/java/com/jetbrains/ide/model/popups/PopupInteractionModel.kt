/*
 * Declares the popup-interaction protocol extension: one reactive map from integer keys to
 * RdPopupMenuModel instances, plus the serializer table for the popup types. The companion
 * registers those serializers and supplies create, which registers the IdeRoot serializers before
 * it builds an empty model. The init block then lists the map as a bindable child, so binding the
 * extension also binds the map. print and deepClone both work through that single map, while the
 * serialization hash and threading kind are fixed values the extension reports about itself.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class PopupInteractionModel private constructor(
    private val _popups: RdMap<Int, RdPopupMenuModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Registers one LazyCompanionMarshaller per popup type, each pairing a fixed RdId with a
         * fully qualified class name under com.jetbrains.ide.model.popups, so values of those
         * types can be read and written by id; changing either the id or the name changes which
         * class an incoming id resolves to.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion object's class loader is handed to every marshaller, which receives
            // its target class only as a name string.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-155028215363402899L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuItemKind"))
            serializers.register(LazyCompanionMarshaller(RdId(-6631724419957478147L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuItemPriority"))
            serializers.register(LazyCompanionMarshaller(RdId(1150722091723406356L), classLoader, "com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties"))
            serializers.register(LazyCompanionMarshaller(RdId(-4805871403351418762L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuModelItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-3256419773343463731L), classLoader, "com.jetbrains.ide.model.popups.RdHighlightingType"))
            serializers.register(LazyCompanionMarshaller(RdId(17828305507459861L), classLoader, "com.jetbrains.ide.model.popups.RdFragment"))
            serializers.register(LazyCompanionMarshaller(RdId(17828242635856664L), classLoader, "com.jetbrains.ide.model.popups.RdDiffInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-1370325032937090717L), classLoader, "com.jetbrains.ide.model.popups.RdIntentionPreviewDiffResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-2813243728039864442L), classLoader, "com.jetbrains.ide.model.popups.RdHtmlPreviewInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-2880895037009152276L), classLoader, "com.jetbrains.ide.model.popups.RdDiffPreviewInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-370470618890595589L), classLoader, "com.jetbrains.ide.model.popups.RdCustomDiffPreviewInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-4879809285132243199L), classLoader, "com.jetbrains.ide.model.popups.RdMultiFileDiffPreviewInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(1700303844264804431L), classLoader, "com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(6194556035087489496L), classLoader, "com.jetbrains.ide.model.popups.RdEditorOffsetPopupWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-8359076349989189971L), classLoader, "com.jetbrains.ide.model.popups.RdScreenPositionPopupWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-6653329466327494059L), classLoader, "com.jetbrains.ide.model.popups.RdMainWindowCenteredPopupWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-2115714595503242714L), classLoader, "com.jetbrains.ide.model.popups.RdMousePositionContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-1692019991910086848L), classLoader, "com.jetbrains.ide.model.popups.RdGutterMarkPopupWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(3916673512625088857L), classLoader, "com.jetbrains.ide.model.popups.RdFrontendComponentWindowContext"))
            serializers.register(LazyCompanionMarshaller(RdId(-2533531634571517243L), classLoader, "com.jetbrains.ide.model.popups.RdRichTextMultiLineViewModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-8564968672956079829L), classLoader, "com.jetbrains.ide.model.popups.RdThemedIconViewModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-6172704624806100511L), classLoader, "com.jetbrains.ide.model.popups.RdPresentableItemViewModel"))
            serializers.register(LazyCompanionMarshaller(RdId(8007587906219958115L), classLoader, "com.jetbrains.ide.model.popups.RdRichTextWithProgressViewModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5135186169464350733L), classLoader, "com.jetbrains.ide.model.popups.RdButtonViewModel"))
            serializers.register(LazyCompanionMarshaller(RdId(4982601739173599651L), classLoader, "com.jetbrains.ide.model.popups.ButtonCollection"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313379475423706314L), classLoader, "com.jetbrains.ide.model.popups.RdTitleModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3832756988732704852L), classLoader, "com.jetbrains.ide.model.popups.RdFilterModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5567893838876181691L), classLoader, "com.jetbrains.ide.model.popups.RdPopupSelection"))
            serializers.register(LazyCompanionMarshaller(RdId(-6960489903704126022L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuSessionParameters"))
            serializers.register(LazyCompanionMarshaller(RdId(-1195113422598763600L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-6781132082926651175L), classLoader, "com.jetbrains.ide.model.popups.CanceledPopupMenuMarker"))
            serializers.register(LazyCompanionMarshaller(RdId(-7400330209800768890L), classLoader, "com.jetbrains.ide.model.popups.RdEmptyPopupMenuModel"))
            serializers.register(LazyCompanionMarshaller(RdId(2675140715814693999L), classLoader, "com.jetbrains.ide.model.popups.RdExpandSubmenuRequest"))
            serializers.register(LazyCompanionMarshaller(RdId(10213365470245489L), classLoader, "com.jetbrains.ide.model.popups.RdPopupSubmenuModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-5567898954009804093L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1408060914217568579L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuModelItems"))
            // The _Unknown entries cover abstract bases: for example, ProtoViewModel's
            // readUnknownInstance builds a ProtoViewModel_Unknown that holds the raw bytes when an
            // id matches no known subtype.
            serializers.register(LazyCompanionMarshaller(RdId(-7032378873918147014L), classLoader, "com.jetbrains.ide.model.popups.RdIntentionPreviewInfo_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-8644506208951072332L), classLoader, "com.jetbrains.ide.model.popups.RdPopupWindowContextBase_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6072529585976730970L), classLoader, "com.jetbrains.ide.model.popups.ProtoViewModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6027608086617252913L), classLoader, "com.jetbrains.ide.model.popups.IRdPopupMenuModel_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1326601917368163103L), classLoader, "com.jetbrains.ide.model.popups.RdPopupMenuModelBase_Unknown"))
        }
        
        
        /**
         * Pure forwarder that is exposed to the JVM as internalCreateModel and returns exactly
         * what create returns.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): PopupInteractionModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.popupInteractionModel or revise the extension scope instead", ReplaceWith("protocol.popupInteractionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): PopupInteractionModel  {
            // The IdeRoot serializers are registered on the protocol before the model is built, so
            // the types they cover are known first; the returned instance is new, empty and not
            // yet bound.
            IdeRoot.register(protocol.serializers)
            
            return PopupInteractionModel()
        }
        
        
        /**
         * The value the serializationHash override below reports for every instance.
         */
        const val serializationHash = -3770154066030387380L
        
    }
    /**
     * Both overrides point at the companion, so every instance shares one serializer owner and one
     * hash.
     */
    override val serializersOwner: ISerializersOwner get() = Companion
    override val serializationHash: Long get() = Companion.serializationHash
    
    //fields
    val popups: IMutableViewableMap<Int, RdPopupMenuModel> get() = _popups
    //initializer
    init {
        // Listing the map under the name "popups" makes it a bindable child, so binding the
        // extension also binds the map; the string is the key it is listed under.
        bindableChildren.add("popups" to _popups)
    }
    
    //secondary constructor
    private constructor(): this(
        RdMap<Int, RdPopupMenuModel>(FrameworkMarshallers.Int, RdPopupMenuModel)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PopupInteractionModel (")
        // The output takes the form "PopupInteractionModel (", then an indented "popups = <map>"
        // line, then ")"; the map prints itself through the same printer.
        printer.indent {
            print("popups = "); _popups.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PopupInteractionModel   {
        // Builds a new model around a copy of the map made by deepClonePolymorphic and passes it
        // to the primary constructor, rather than using the private no-argument constructor that
        // creates an empty map.
        return PopupInteractionModel(
            _popups.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
