/*
 * Holds UI automation state as reactive rd children: open tool windows, dialogs and modal dialogs,
 * a hint collection, popups and balloons keyed by Int, a context menu and a current popup. The
 * companion registers a lazy marshaller for each model type in this package, pairing an RdId with
 * a class name, and its create method registers the IdeRoot serializers before it builds an empty
 * instance. The private constructors build the eight children, and the init block adds each one
 * under a fixed name to bindableChildren so it is bound along with the ext. Public getters expose
 * the children as mutable reactive lists, maps and properties. print and deepClone walk the same
 * eight children in the same order as the constructor. serializationHash is written once in the
 * companion and once in the instance override.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeActionMenu
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeHintCollection
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

/**
 * The primary constructor is private and takes the eight backing children already built. Instances
 * therefore come only from the no-argument constructor, which supplies empty children, or from
 * deepClone, which supplies cloned ones. activeDialogs and modalCWMDialogs share the type
 * RdList<BeDialog>, so the compiler accepts those two arguments in either order. Any code that
 * builds this class must keep the parameter order by hand, or dialogs silently end up in the wrong
 * list.
 */
class UIAutomationInteractionModel private constructor(
    private val _activeToolWindows: RdList<BeToolWindow>,
    private val _activeDialogs: RdList<BeDialog>,
    private val _modalCWMDialogs: RdList<BeDialog>,
    private val _hintCollection: RdOptionalProperty<BeHintCollection>,
    private val _activePopups: RdMap<Int, BeAbstractPopup>,
    private val _beBalloons: RdMap<Int, BeBalloon>,
    private val _contextMenu: RdProperty<BeActionMenu?>,
    private val _currentPopup: RdProperty<BePopup?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Adds one LazyCompanionMarshaller per model type to the given serializer set, pairing a
         * fixed RdId with the type's fully qualified class name. Registration does not touch the
         * named classes. Each class is resolved by name through the supplied class loader only
         * when its marshaller is first used. A renamed or moved class therefore passes
         * registration and fails only when a value of that type is handled.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // The companion's own class loader is passed to every marshaller, so the named classes
            // are looked up through the same loader that loaded this model. If that loader is
            // null, the !! throws a NullPointerException before any marshaller is registered, and
            // the serializer set receives none of these entries.
            val classLoader = javaClass.classLoader!!
            // On each line the RdId and the class name belong together. The id is the key this
            // serializer set uses for the type, so changing either half changes which class a
            // value carrying that id is read as. Each id here is distinct from every other one in
            // this method. Copying a line for a new type without giving it a new id would make two
            // classes compete for one key.
            serializers.register(LazyCompanionMarshaller(RdId(554421471541811984L), classLoader, "com.jetbrains.ide.model.uiautomation.UIElementId"))
            serializers.register(LazyCompanionMarshaller(RdId(-6166446930367150897L), classLoader, "com.jetbrains.ide.model.uiautomation.CompositeUIElementId"))
            serializers.register(LazyCompanionMarshaller(RdId(-2802206299911491395L), classLoader, "com.jetbrains.ide.model.uiautomation.DialogComponentId"))
            serializers.register(LazyCompanionMarshaller(RdId(7090835889627211952L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDataIdProperty"))
            serializers.register(LazyCompanionMarshaller(RdId(3422513419492631415L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithData"))
            // The ids differ widely in magnitude and sign. Nothing in this method depends on that;
            // each value is only used as an exact key for the type named beside it, and the
            // listing order carries no meaning the code relies on.
            serializers.register(LazyCompanionMarshaller(RdId(584279630046L), classLoader, "com.jetbrains.ide.model.uiautomation.BeLabel"))
            serializers.register(LazyCompanionMarshaller(RdId(17406446665200127L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRichText"))
            serializers.register(LazyCompanionMarshaller(RdId(-5433209075308114713L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRichAttributedText"))
            serializers.register(LazyCompanionMarshaller(RdId(18112557678051L), classLoader, "com.jetbrains.ide.model.uiautomation.BeHeader"))
            serializers.register(LazyCompanionMarshaller(RdId(3672737916741414757L), classLoader, "com.jetbrains.ide.model.uiautomation.BeValidationLabel"))
            serializers.register(LazyCompanionMarshaller(RdId(539588881002917124L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEmptyText"))
            serializers.register(LazyCompanionMarshaller(RdId(8008677178032933825L), classLoader, "com.jetbrains.ide.model.uiautomation.BeNotification"))
            serializers.register(LazyCompanionMarshaller(RdId(-6464069126617699739L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCompletionItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-4291652758103409951L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCompletionItemWithAction"))
            serializers.register(LazyCompanionMarshaller(RdId(-247193035821429668L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCompletionNoActionItem"))
            serializers.register(LazyCompanionMarshaller(RdId(-888445491248612085L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextBoxSettings"))
            serializers.register(LazyCompanionMarshaller(RdId(561499959747784L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextBox"))
            serializers.register(LazyCompanionMarshaller(RdId(-1970177905479602508L), classLoader, "com.jetbrains.ide.model.uiautomation.BeExpandableTextBox"))
            serializers.register(LazyCompanionMarshaller(RdId(5691834204635734957L), classLoader, "com.jetbrains.ide.model.uiautomation.BePasswordTextBox"))
            serializers.register(LazyCompanionMarshaller(RdId(17406498752153904L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextArea"))
            serializers.register(LazyCompanionMarshaller(RdId(2048170263247619546L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextControl"))
            serializers.register(LazyCompanionMarshaller(RdId(18112471121091L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditor"))
            serializers.register(LazyCompanionMarshaller(RdId(57009586301199672L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719403564135876109L), classLoader, "com.jetbrains.ide.model.uiautomation.BeHtmlViewer"))
            serializers.register(LazyCompanionMarshaller(RdId(8269541819628242594L), classLoader, "com.jetbrains.ide.model.uiautomation.HyperlinkEventModel"))
            serializers.register(LazyCompanionMarshaller(RdId(539600587986959341L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSearchBox"))
            serializers.register(LazyCompanionMarshaller(RdId(18847642959L), classLoader, "com.jetbrains.ide.model.uiautomation.BeIcon"))
            serializers.register(LazyCompanionMarshaller(RdId(7677259798071284626L), classLoader, "com.jetbrains.ide.model.uiautomation.BeAnimatedIcon"))
            serializers.register(LazyCompanionMarshaller(RdId(18112882756482L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpacer"))
            serializers.register(LazyCompanionMarshaller(RdId(561499373175171L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpinner"))
            serializers.register(LazyCompanionMarshaller(RdId(539600600826511311L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSeparator"))
            serializers.register(LazyCompanionMarshaller(RdId(17406039582531379L), classLoader, "com.jetbrains.ide.model.uiautomation.BeComboBox"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719060917321035209L), classLoader, "com.jetbrains.ide.model.uiautomation.BeUserAction"))
            serializers.register(LazyCompanionMarshaller(RdId(-991711737154194510L), classLoader, "com.jetbrains.ide.model.uiautomation.BePredefinedAction"))
            serializers.register(LazyCompanionMarshaller(RdId(2036080579389983821L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEmptyAction"))
            serializers.register(LazyCompanionMarshaller(RdId(18112401261192L), classLoader, "com.jetbrains.ide.model.uiautomation.BeButton"))
            serializers.register(LazyCompanionMarshaller(RdId(448213212371827104L), classLoader, "com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton"))
            serializers.register(LazyCompanionMarshaller(RdId(18847738064L), classLoader, "com.jetbrains.ide.model.uiautomation.BeLink"))
            serializers.register(LazyCompanionMarshaller(RdId(8160782779140588156L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToggleButton"))
            serializers.register(LazyCompanionMarshaller(RdId(17406033141807513L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCheckbox"))
            serializers.register(LazyCompanionMarshaller(RdId(2046407925493827959L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRadioButton"))
            serializers.register(LazyCompanionMarshaller(RdId(2581346222766594335L), classLoader, "com.jetbrains.ide.model.uiautomation.BeColumnDefinition"))
            serializers.register(LazyCompanionMarshaller(RdId(8163186073645594862L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTreeGridLine"))
            serializers.register(LazyCompanionMarshaller(RdId(-669475433605753630L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTreeConfiguration"))
            serializers.register(LazyCompanionMarshaller(RdId(599689121870L), classLoader, "com.jetbrains.ide.model.uiautomation.SortKey"))
            serializers.register(LazyCompanionMarshaller(RdId(17406509732073946L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTreeGrid"))
            serializers.register(LazyCompanionMarshaller(RdId(2037845578718157632L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridElement"))
            serializers.register(LazyCompanionMarshaller(RdId(18847597596L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGrid"))
            serializers.register(LazyCompanionMarshaller(RdId(2042851992306580982L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMutableGrid"))
            serializers.register(LazyCompanionMarshaller(RdId(-1006444231869330810L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpanColumnElement"))
            serializers.register(LazyCompanionMarshaller(RdId(-2684510961711106046L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpanRowElement"))
            serializers.register(LazyCompanionMarshaller(RdId(8988825933942768005L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGridColumnDefinition"))
            serializers.register(LazyCompanionMarshaller(RdId(17406480338247558L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpanGrid"))
            serializers.register(LazyCompanionMarshaller(RdId(-5588607276548105120L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMutableSpanGrid"))
            serializers.register(LazyCompanionMarshaller(RdId(2041507960081013666L), classLoader, "com.jetbrains.ide.model.uiautomation.BeLayeredPane"))
            serializers.register(LazyCompanionMarshaller(RdId(-4809635331376805904L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel"))
            serializers.register(LazyCompanionMarshaller(RdId(-1264678714409203015L), classLoader, "com.jetbrains.ide.model.uiautomation.TabInfoModel"))
            serializers.register(LazyCompanionMarshaller(RdId(5224979832042612673L), classLoader, "com.jetbrains.ide.model.uiautomation.SingleContentSupplierTabsModel"))
            serializers.register(LazyCompanionMarshaller(RdId(-3146336092814788705L), classLoader, "com.jetbrains.ide.model.uiautomation.SingleContentSupplierModel"))
            serializers.register(LazyCompanionMarshaller(RdId(607998975L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTab"))
            serializers.register(LazyCompanionMarshaller(RdId(-5630105891710550309L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTabbedControl"))
            serializers.register(LazyCompanionMarshaller(RdId(-6028246898024623340L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSplitterStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(8136328025631675321L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSplitControl"))
            serializers.register(LazyCompanionMarshaller(RdId(2048045275764375215L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTabbedStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(170572720203596295L), classLoader, "com.jetbrains.ide.model.uiautomation.BeScrollablePanel"))
            serializers.register(LazyCompanionMarshaller(RdId(17406152370333858L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGroupBox"))
            // BeToolWindow here, and BeDialog a few entries below, are also the element types of
            // this model's own activeToolWindows, activeDialogs and modalCWMDialogs lists. Those
            // lists are given the companions directly in the secondary constructor, while these
            // entries serve lookups that go by id, so both paths have to stay valid.
            serializers.register(LazyCompanionMarshaller(RdId(-1719090498071027714L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolWindow"))
            serializers.register(LazyCompanionMarshaller(RdId(18112395644802L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBorder"))
            serializers.register(LazyCompanionMarshaller(RdId(18112446863518L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDialog"))
            serializers.register(LazyCompanionMarshaller(RdId(539591327809390999L), classLoader, "com.jetbrains.ide.model.uiautomation.BeHintLabel"))
            serializers.register(LazyCompanionMarshaller(RdId(561500237537133L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTooltip"))
            serializers.register(LazyCompanionMarshaller(RdId(-9123045030050845354L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorNotificationPanel"))
            serializers.register(LazyCompanionMarshaller(RdId(17406305878727400L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMenuItem"))
            serializers.register(LazyCompanionMarshaller(RdId(18847764021L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMenu"))
            serializers.register(LazyCompanionMarshaller(RdId(17406282058455283L), classLoader, "com.jetbrains.ide.model.uiautomation.BeListMenu"))
            serializers.register(LazyCompanionMarshaller(RdId(561500237519589L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolbar"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719391011449857593L), classLoader, "com.jetbrains.ide.model.uiautomation.BeIdeToolbar"))
            serializers.register(LazyCompanionMarshaller(RdId(-6361036052433901244L), classLoader, "com.jetbrains.ide.model.uiautomation.BeResharperAction"))
            serializers.register(LazyCompanionMarshaller(RdId(4764504110017511714L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBackendIdeAction"))
            serializers.register(LazyCompanionMarshaller(RdId(3422512874405184907L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(3891301594043160272L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBackendContextMenu"))
            serializers.register(LazyCompanionMarshaller(RdId(5138404631511845717L), classLoader, "com.jetbrains.ide.model.uiautomation.IndefiniteProgress"))
            serializers.register(LazyCompanionMarshaller(RdId(-3099211023746340624L), classLoader, "com.jetbrains.ide.model.uiautomation.DefiniteProgress"))
            serializers.register(LazyCompanionMarshaller(RdId(-1264201057241475451L), classLoader, "com.jetbrains.ide.model.uiautomation.TaskProgress"))
            serializers.register(LazyCompanionMarshaller(RdId(-1143060573521049964L), classLoader, "com.jetbrains.ide.model.uiautomation.CancelableProgress"))
            serializers.register(LazyCompanionMarshaller(RdId(17406399971024899L), classLoader, "com.jetbrains.ide.model.uiautomation.BeProgress"))
            serializers.register(LazyCompanionMarshaller(RdId(2932323831156306998L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBackgroundColorModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(6243660092048763244L), classLoader, "com.jetbrains.ide.model.uiautomation.BeOpacityModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(6213300637465263618L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBoundsModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(8130956336507156686L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSizeModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(5442779009344848891L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMarginModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(-1608501816079079005L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCursorModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(6128904510637364345L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBorderModifier"))
            serializers.register(LazyCompanionMarshaller(RdId(8139952399851587906L), classLoader, "com.jetbrains.ide.model.uiautomation.BeStyleControl"))
            serializers.register(LazyCompanionMarshaller(RdId(6743411934600030614L), classLoader, "com.jetbrains.ide.model.uiautomation.BePredefinedShortcutListener"))
            serializers.register(LazyCompanionMarshaller(RdId(-6928088570769848592L), classLoader, "com.jetbrains.ide.model.uiautomation.BeShortcutListener"))
            serializers.register(LazyCompanionMarshaller(RdId(-5482928513122704997L), classLoader, "com.jetbrains.ide.model.uiautomation.BeActionIdListener"))
            serializers.register(LazyCompanionMarshaller(RdId(-8413052446132877974L), classLoader, "com.jetbrains.ide.model.uiautomation.BePopupListener"))
            serializers.register(LazyCompanionMarshaller(RdId(7674739156600195171L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMouseListener"))
            serializers.register(LazyCompanionMarshaller(RdId(-6778319416133963755L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBehaviorControl"))
            serializers.register(LazyCompanionMarshaller(RdId(-1356085685211686379L), classLoader, "com.jetbrains.ide.model.uiautomation.BeContextActionShortcut"))
            serializers.register(LazyCompanionMarshaller(RdId(-207598420801161041L), classLoader, "com.jetbrains.ide.model.uiautomation.BeContextAction"))
            serializers.register(LazyCompanionMarshaller(RdId(-1356086155804676063L), classLoader, "com.jetbrains.ide.model.uiautomation.BeContextActionBehavior"))
            serializers.register(LazyCompanionMarshaller(RdId(8520586514779071719L), classLoader, "com.jetbrains.ide.model.uiautomation.BeContextIdTimestampModel"))
            // BePopup is also the type behind currentPopup. That property serializes through the
            // nullable wrapper held in the companion, built from BePopup itself, rather than
            // through this id-based entry.
            serializers.register(LazyCompanionMarshaller(RdId(584283755158L), classLoader, "com.jetbrains.ide.model.uiautomation.BePopup"))
            serializers.register(LazyCompanionMarshaller(RdId(584283748218L), classLoader, "com.jetbrains.ide.model.uiautomation.BePoint"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719112592707300431L), classLoader, "com.jetbrains.ide.model.uiautomation.BeStringData"))
            serializers.register(LazyCompanionMarshaller(RdId(561490449775523L), classLoader, "com.jetbrains.ide.model.uiautomation.BeIntData"))
            serializers.register(LazyCompanionMarshaller(RdId(539599636268897137L), classLoader, "com.jetbrains.ide.model.uiautomation.BeRangeData"))
            serializers.register(LazyCompanionMarshaller(RdId(8059468077734298441L), classLoader, "com.jetbrains.ide.model.uiautomation.BePositionData"))
            serializers.register(LazyCompanionMarshaller(RdId(539588881002436481L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEmptyData"))
            serializers.register(LazyCompanionMarshaller(RdId(17406122164829894L), classLoader, "com.jetbrains.ide.model.uiautomation.BeFontSize"))
            serializers.register(LazyCompanionMarshaller(RdId(539589787110053772L), classLoader, "com.jetbrains.ide.model.uiautomation.BeFontStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(-8378843745632467760L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextHorizontalPosition"))
            serializers.register(LazyCompanionMarshaller(RdId(8153046371045845830L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTextSettings"))
            serializers.register(LazyCompanionMarshaller(RdId(-7321438681972751858L), classLoader, "com.jetbrains.ide.model.uiautomation.ValidationStates"))
            serializers.register(LazyCompanionMarshaller(RdId(2144049600415037477L), classLoader, "com.jetbrains.ide.model.uiautomation.ValidationStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(-7321438682014696407L), classLoader, "com.jetbrains.ide.model.uiautomation.ValidationResult"))
            serializers.register(LazyCompanionMarshaller(RdId(-5603670255803440340L), classLoader, "com.jetbrains.ide.model.uiautomation.ValidationTrigger"))
            serializers.register(LazyCompanionMarshaller(RdId(-5195638869179111560L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTreeSelection"))
            serializers.register(LazyCompanionMarshaller(RdId(539585435332034253L), classLoader, "com.jetbrains.ide.model.uiautomation.BeAlignment"))
            serializers.register(LazyCompanionMarshaller(RdId(2047422359461327476L), classLoader, "com.jetbrains.ide.model.uiautomation.BeShowBorders"))
            serializers.register(LazyCompanionMarshaller(RdId(5956064567965011814L), classLoader, "com.jetbrains.ide.model.uiautomation.BeScrollSettings"))
            serializers.register(LazyCompanionMarshaller(RdId(2047624881662610233L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSpeedSearch"))
            serializers.register(LazyCompanionMarshaller(RdId(-508213428569845065L), classLoader, "com.jetbrains.ide.model.uiautomation.BeNotificationClose"))
            serializers.register(LazyCompanionMarshaller(RdId(-3586731544219711845L), classLoader, "com.jetbrains.ide.model.uiautomation.BeNotificationType"))
            serializers.register(LazyCompanionMarshaller(RdId(-504258894052156905L), classLoader, "com.jetbrains.ide.model.uiautomation.GridOrientation"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719121754407299794L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSizingType"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719287437281164706L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMarginType"))
            serializers.register(LazyCompanionMarshaller(RdId(596211654834L), classLoader, "com.jetbrains.ide.model.uiautomation.OrderBy"))
            serializers.register(LazyCompanionMarshaller(RdId(3422513309611678914L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSizeType"))
            serializers.register(LazyCompanionMarshaller(RdId(6906578975349539966L), classLoader, "com.jetbrains.ide.model.uiautomation.SplitterLayoutPersistenceMode"))
            serializers.register(LazyCompanionMarshaller(RdId(18847946967L), classLoader, "com.jetbrains.ide.model.uiautomation.BeSize"))
            serializers.register(LazyCompanionMarshaller(RdId(17406533823392123L), classLoader, "com.jetbrains.ide.model.uiautomation.BeUnitSize"))
            serializers.register(LazyCompanionMarshaller(RdId(6565758867046214894L), classLoader, "com.jetbrains.ide.model.uiautomation.BeChangeOwnerSize"))
            serializers.register(LazyCompanionMarshaller(RdId(5514845416032966393L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSizeCustom"))
            serializers.register(LazyCompanionMarshaller(RdId(-4582551844308661524L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSizeFixed"))
            serializers.register(LazyCompanionMarshaller(RdId(3302026025542059406L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSizePredefined"))
            serializers.register(LazyCompanionMarshaller(RdId(407304784877066189L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSizeProportional"))
            serializers.register(LazyCompanionMarshaller(RdId(170573550334781538L), classLoader, "com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy"))
            serializers.register(LazyCompanionMarshaller(RdId(17406397424940799L), classLoader, "com.jetbrains.ide.model.uiautomation.BePosition"))
            serializers.register(LazyCompanionMarshaller(RdId(-3795842840262081741L), classLoader, "com.jetbrains.ide.model.uiautomation.BeToolWindowState"))
            serializers.register(LazyCompanionMarshaller(RdId(884555771380895340L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDialogControlBox"))
            serializers.register(LazyCompanionMarshaller(RdId(-1664653879299511496L), classLoader, "com.jetbrains.ide.model.uiautomation.DialogResult"))
            serializers.register(LazyCompanionMarshaller(RdId(5134356276764494652L), classLoader, "com.jetbrains.ide.model.uiautomation.DialogModality"))
            serializers.register(LazyCompanionMarshaller(RdId(2035142171345995699L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDialogStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(6454550278436859869L), classLoader, "com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode"))
            serializers.register(LazyCompanionMarshaller(RdId(2035142171345972883L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDialogState"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719566244038567963L), classLoader, "com.jetbrains.ide.model.uiautomation.BeBoundsType"))
            serializers.register(LazyCompanionMarshaller(RdId(-8338014396013385440L), classLoader, "com.jetbrains.ide.model.uiautomation.BeProgressColor"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719287437281497545L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMarginItem"))
            serializers.register(LazyCompanionMarshaller(RdId(18112697639172L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMargin"))
            serializers.register(LazyCompanionMarshaller(RdId(18112429829804L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCursor"))
            serializers.register(LazyCompanionMarshaller(RdId(-207587587931230755L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlAction"))
            serializers.register(LazyCompanionMarshaller(RdId(1633716923357342129L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlActionListener"))
            serializers.register(LazyCompanionMarshaller(RdId(2042694704122651045L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMouseAction"))
            serializers.register(LazyCompanionMarshaller(RdId(-6466442395984622925L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCommonBehavior"))
            serializers.register(LazyCompanionMarshaller(RdId(2033836615468990473L), classLoader, "com.jetbrains.ide.model.uiautomation.BeButtonStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(18847505161L), classLoader, "com.jetbrains.ide.model.uiautomation.BeDock"))
            serializers.register(LazyCompanionMarshaller(RdId(2036080579429630531L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEmptyBorder"))
            serializers.register(LazyCompanionMarshaller(RdId(4128879044487252875L), classLoader, "com.jetbrains.ide.model.uiautomation.BeJBEmptyBorder"))
            serializers.register(LazyCompanionMarshaller(RdId(-1719307166715229802L), classLoader, "com.jetbrains.ide.model.uiautomation.BeLineBorder"))
            serializers.register(LazyCompanionMarshaller(RdId(8156212795480560430L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTitledBorder"))
            serializers.register(LazyCompanionMarshaller(RdId(-6261765626634544004L), classLoader, "com.jetbrains.ide.model.uiautomation.ControlVisibility"))
            serializers.register(LazyCompanionMarshaller(RdId(18847581491L), classLoader, "com.jetbrains.ide.model.uiautomation.BeGaps"))
            serializers.register(LazyCompanionMarshaller(RdId(544530274206402833L), classLoader, "com.jetbrains.ide.model.uiautomation.HeaderStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(-1252830686614362455L), classLoader, "com.jetbrains.ide.model.uiautomation.ToolbarStyle"))
            serializers.register(LazyCompanionMarshaller(RdId(1958984883125237697L), classLoader, "com.jetbrains.ide.model.uiautomation.UpdateSourceTrigger"))
            serializers.register(LazyCompanionMarshaller(RdId(621149364L), classLoader, "com.jetbrains.ide.model.uiautomation.Place"))
            serializers.register(LazyCompanionMarshaller(RdId(-8265959951186903725L), classLoader, "com.jetbrains.ide.model.uiautomation.PredefinedType"))
            serializers.register(LazyCompanionMarshaller(RdId(-7162209609810869027L), classLoader, "com.jetbrains.ide.model.uiautomation.ChildOffsetSize"))
            serializers.register(LazyCompanionMarshaller(RdId(2335018923214550166L), classLoader, "com.jetbrains.ide.model.uiautomation.DoubleClickBehavior"))
            serializers.register(LazyCompanionMarshaller(RdId(539595482249803900L), classLoader, "com.jetbrains.ide.model.uiautomation.BeMenuStyle"))
            // Every class name from here to the end of the method ends in _Unknown. Each one has
            // an id separate from the entry without the suffix. For example, BeButton and
            // BeButton_Unknown, and BeControlWithData and BeControlWithData_Unknown, are two
            // registrations each, with different ids. Adding a type to one group does not add it
            // to the other.
            serializers.register(LazyCompanionMarshaller(RdId(3549458261362212560L), classLoader, "com.jetbrains.ide.model.uiautomation.ComponentId_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(2911478785487773863L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCustomProperty_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(3422513621675731122L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControl_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2203896177002073231L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithValidation_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(8516287355941186789L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7087372055004448407L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithEditableText_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(3471709220658346085L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlContainer_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(7534371820794292066L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlWithData_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(2616280712651825456L), classLoader, "com.jetbrains.ide.model.uiautomation.BeAbstractText_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(1161681415758903125L), classLoader, "com.jetbrains.ide.model.uiautomation.BeCompletionElement_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1136976268939989263L), classLoader, "com.jetbrains.ide.model.uiautomation.BeEditorSettings_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-4962738131527216183L), classLoader, "com.jetbrains.ide.model.uiautomation.BeButtonAction_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(2749265732257597493L), classLoader, "com.jetbrains.ide.model.uiautomation.BeAbstractButton_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-7527670396858587789L), classLoader, "com.jetbrains.ide.model.uiautomation.BeButton_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(7212854712083994073L), classLoader, "com.jetbrains.ide.model.uiautomation.BeTreeGridLine_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6859181441554569045L), classLoader, "com.jetbrains.ide.model.uiautomation.BeIdeAction_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-6601852029056205939L), classLoader, "com.jetbrains.ide.model.uiautomation.AbstractProgress_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-4475771922861399077L), classLoader, "com.jetbrains.ide.model.uiautomation.DefiniteProgress_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6068825685388072942L), classLoader, "com.jetbrains.ide.model.uiautomation.BeProgress_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(6507328955528778877L), classLoader, "com.jetbrains.ide.model.uiautomation.BeStyleModifier_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-1233314230291660469L), classLoader, "com.jetbrains.ide.model.uiautomation.BeActionListener_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(7743110579908465515L), classLoader, "com.jetbrains.ide.model.uiautomation.BeData_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(5550896394840985683L), classLoader, "com.jetbrains.ide.model.uiautomation.BeControlSize_Unknown"))
            serializers.register(LazyCompanionMarshaller(RdId(-2040902961515660497L), classLoader, "com.jetbrains.ide.model.uiautomation.BeAbstractBorder_Unknown"))
        }
        
        
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        @Suppress("DEPRECATION")
        fun createWithProtocol(lifetime: Lifetime, protocol: IProtocol): UIAutomationInteractionModel  {
            // The lifetime and protocol are passed straight through, so both entry points register
            // the same serializers and return an equally empty model.
            return create(lifetime, protocol)
        }
        
        /**
         * Registers serializers on the protocol and returns a fresh model. Nothing in this body
         * binds the new instance to the protocol, so its children carry no remote state until
         * something else binds it. Calling create twice yields two independent, unbound models.
         */
        @JvmStatic
        @Deprecated("Use protocol.uIAutomationInteractionModel or revise the extension scope instead", ReplaceWith("protocol.uIAutomationInteractionModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): UIAutomationInteractionModel  {
            // Runs before the instance is built, so the IdeRoot serializer set is registered on
            // the protocol whenever this factory is used. Types held by this model, such as
            // BeHintCollection, BeAbstractPopup, BeBalloon and BeActionMenu, are imported from
            // IdeRoot's package.
            IdeRoot.register(protocol.serializers)
            
            // The no-argument constructor starts the three lists and two maps empty.
            // hintCollection has no value, and contextMenu and currentPopup are null.
            return UIAutomationInteractionModel()
        }
        
        /**
         * Nullable wrappers are built once in the companion and shared by every instance the
         * secondary constructor creates. They allow contextMenu and currentPopup to hold null as a
         * valid state, which is their initial value, and to send it.
         */
        private val __BeActionMenuNullableSerializer = BeActionMenu.nullable()
        private val __BePopupNullableSerializer = BePopup.nullable()
        
        /**
         * Same literal as the instance's serializationHash override. The two are not linked by
         * code, so a change must be made in both places, or the companion constant and the value
         * the ext reports will disagree.
         */
        const val serializationHash = 5257860164711447748L
        
    }
    //methods
    override val serializersOwner: ISerializersOwner get() = UIAutomationInteractionModel
    
    /**
     * Returns the literal directly instead of reading the companion constant, so the matching
     * value is the only tie between the two declarations.
     */
    override val serializationHash: Long get() = 5257860164711447748L
    
    //initializer
    init {
        // Each backing child is added under a fixed name. The ext binds the children listed here,
        // so a child left out would never be bound and would exchange no values. Each name takes
        // part in that child's identity when binding, so renaming one detaches it from the
        // counterpart that expects the old name.
        bindableChildren.add("activeToolWindows" to _activeToolWindows)
        bindableChildren.add("activeDialogs" to _activeDialogs)
        // modalCWMDialogs has the same element type as activeDialogs. Only its name here and its
        // position in the constructor keep the two lists apart.
        bindableChildren.add("modalCWMDialogs" to _modalCWMDialogs)
        // hintCollection is registered like the others even though it starts with no value. An
        // optional property is bound whether or not it has been set.
        bindableChildren.add("hintCollection" to _hintCollection)
        bindableChildren.add("activePopups" to _activePopups)
        bindableChildren.add("beBalloons" to _beBalloons)
        // contextMenu and currentPopup are bound while holding null, and their nullable
        // serializers let that null state be sent like any other value.
        bindableChildren.add("contextMenu" to _contextMenu)
        bindableChildren.add("currentPopup" to _currentPopup)
    }
    
    //secondary constructor
    private constructor(
    ): this(
        RdList<BeToolWindow>(BeToolWindow),
        RdList<BeDialog>(BeDialog),
        RdList<BeDialog>(BeDialog),
        RdOptionalProperty<BeHintCollection>(BeHintCollection),
        RdMap<Int, BeAbstractPopup>(FrameworkMarshallers.Int, BeAbstractPopup),
        RdMap<Int, BeBalloon>(FrameworkMarshallers.Int, BeBalloon),
        RdProperty<BeActionMenu?>(null, __BeActionMenuNullableSerializer),
        RdProperty<BePopup?>(null, __BePopupNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output starts with the class name and an opening parenthesis on a line of its own.
        // Each child then follows as name = value on an indented line, in the same order as
        // bindableChildren. A new child has to be added here as well as in the init block, or it
        // is bound but never printed.
        printer.println("UIAutomationInteractionModel (")
        // indent runs the block with the printer as receiver at one deeper indent level, so the
        // bare print and println calls write to the same printer as printer.println above.
        printer.indent {
            // Each child prints itself into the same printer, so nested values such as list
            // elements or map entries appear beneath this indentation. println then ends the line
            // before the next child.
            print("activeToolWindows = "); _activeToolWindows.print(printer); println()
            print("activeDialogs = "); _activeDialogs.print(printer); println()
            print("modalCWMDialogs = "); _modalCWMDialogs.print(printer); println()
            print("hintCollection = "); _hintCollection.print(printer); println()
            print("activePopups = "); _activePopups.print(printer); println()
            print("beBalloons = "); _beBalloons.print(printer); println()
            print("contextMenu = "); _contextMenu.print(printer); println()
            print("currentPopup = "); _currentPopup.print(printer); println()
        }
        // The closing parenthesis is printed without a trailing newline, leaving the enclosing
        // printer or caller to end the line.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): UIAutomationInteractionModel   {
        // Builds a new model from a deep clone of every child, passed in the primary constructor's
        // order. The result is a separate instance with its own children, and its init block
        // registers those children again as its bindableChildren. Because the two RdList<BeDialog>
        // arguments share a type, swapping them here would compile yet mix activeDialogs with
        // modalCWMDialogs in every clone.
        return UIAutomationInteractionModel(
            _activeToolWindows.deepClonePolymorphic(),
            _activeDialogs.deepClonePolymorphic(),
            _modalCWMDialogs.deepClonePolymorphic(),
            _hintCollection.deepClonePolymorphic(),
            _activePopups.deepClonePolymorphic(),
            _beBalloons.deepClonePolymorphic(),
            _contextMenu.deepClonePolymorphic(),
            _currentPopup.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
    
    /**
     * Each getter returns its backing child itself, typed as an rd reactive interface, not a copy.
     * Additions, removals and observers made through activeToolWindows therefore act on the same
     * list that was registered for binding.
     */
    val activeToolWindows: IMutableViewableList<BeToolWindow> get() = _activeToolWindows
    val activeDialogs: IMutableViewableList<BeDialog> get() = _activeDialogs
    /**
     * modalCWMDialogs is a second, independent list of BeDialog. A dialog added to activeDialogs
     * does not appear here unless it is added to this list too.
     */
    val modalCWMDialogs: IMutableViewableList<BeDialog> get() = _modalCWMDialogs
    /**
     * hintCollection is an optional property. Unlike contextMenu and currentPopup, it starts with
     * no value at all rather than null.
     */
    val hintCollection: IOptProperty<BeHintCollection> get() = _hintCollection
    /**
     * activePopups and beBalloons are keyed by Int, with keys serialized through
     * FrameworkMarshallers.Int as set in the secondary constructor. Putting a value under an
     * existing key replaces the popup or balloon stored there, and each key holds at most one
     * entry.
     */
    val activePopups: IMutableViewableMap<Int, BeAbstractPopup> get() = _activePopups
    val beBalloons: IMutableViewableMap<Int, BeBalloon> get() = _beBalloons
    /**
     * contextMenu and currentPopup accept null, which the companion's nullable serializers allow
     * to be set and sent. Clearing either one means setting it to null, not removing it.
     */
    val contextMenu: IProperty<BeActionMenu?> get() = _contextMenu
    val currentPopup: IProperty<BePopup?> get() = _currentPopup
}
