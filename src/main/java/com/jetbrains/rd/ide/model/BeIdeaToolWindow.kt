/*
 * Models a tool window that can be bound and synchronised over the rd protocol. It wraps a
 * BeToolWindow and adds reactive properties: four optional action lists, an optional access level
 * and sharing flag, and three Boolean flags. The companion's read and write handle the id first,
 * then each member in one fixed order, so a change to one side must be matched in the other. The
 * constructor registers every member as a bindable child, so binding this object also binds the
 * whole tree. print and deepClone walk the same members in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBackendIdeAction
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Private so that only the public one-argument constructor, read and deepClone can create
 * instances; read and deepClone pass in properties that are already built or restored.
 */
class BeIdeaToolWindow private constructor(
    val toolWindow: BeToolWindow,
    private val _headerToolbar: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _headerToolbarWest: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _titleActions: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _additionalGearActions: RdOptionalProperty<List<BeBackendIdeAction>>,
    private val _available: RdProperty<Boolean>,
    private val _accessLevel: RdOptionalProperty<RdToolWindowAccessLevel>,
    private val _isSharedAccess: RdOptionalProperty<Boolean>,
    private val _isShowStripeButton: RdProperty<Boolean>,
    private val _isVisibleOnLargeStripe: RdProperty<Boolean>
) : RdBindableBase() {
    /**
     * This runs before the bindableChildren init block below, because Kotlin runs initializers in
     * declaration order. Only the five scalar-valued properties are set; the four action-list
     * properties keep the default.
     */
    init {
        _available.optimizeNested = true
        _accessLevel.optimizeNested = true
        _isSharedAccess.optimizeNested = true
        _isShowStripeButton.optimizeNested = true
        _isVisibleOnLargeStripe.optimizeNested = true
    }
    
    
    //constructor
    constructor(
        toolWindow: BeToolWindow
    ) : this(
        toolWindow,
        RdOptionalProperty(BeIdeaToolWindow.__BeBackendIdeActionListSerializer),
        RdOptionalProperty(BeIdeaToolWindow.__BeBackendIdeActionListSerializer),
        RdOptionalProperty(BeIdeaToolWindow.__BeBackendIdeActionListSerializer),
        RdOptionalProperty(BeIdeaToolWindow.__BeBackendIdeActionListSerializer),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdOptionalProperty(RdToolWindowAccessLevel.marshaller),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool)
    )
    
    //companion
    
    companion object : IMarshaller<BeIdeaToolWindow> {
        override val _type: KClass<BeIdeaToolWindow> = BeIdeaToolWindow::class
        override val id: RdId get() = RdId(2033521123323025237L)
        // A single list serializer over the BeBackendIdeAction marshaller, shared by all four
        // action-list properties in the constructor, read and write.
        private val __BeBackendIdeActionListSerializer = BeBackendIdeAction.list()
        
        // Restores the object in exactly the order that write used: the id, then toolWindow, the
        // four action lists, available, accessLevel, isSharedAccess and the two stripe flags. Any
        // mismatch would shift every later field.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeaToolWindow {
            // The id is read first but is only attached after construction, through withId on the
            // return line.
            val _id = RdId.read(buffer)
            val toolWindow = BeToolWindow.read(ctx, buffer)
            val _headerToolbar = RdOptionalProperty.read(ctx, buffer, __BeBackendIdeActionListSerializer)
            val _headerToolbarWest = RdOptionalProperty.read(ctx, buffer, __BeBackendIdeActionListSerializer)
            val _titleActions = RdOptionalProperty.read(ctx, buffer, __BeBackendIdeActionListSerializer)
            val _additionalGearActions = RdOptionalProperty.read(ctx, buffer, __BeBackendIdeActionListSerializer)
            // available, isShowStripeButton and isVisibleOnLargeStripe are read as plain
            // RdProperty, so they always carry a value. The optional ones may arrive unset.
            val _available = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _accessLevel = RdOptionalProperty.read(ctx, buffer, RdToolWindowAccessLevel.marshaller)
            val _isSharedAccess = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isShowStripeButton = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isVisibleOnLargeStripe = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return BeIdeaToolWindow(toolWindow,  _headerToolbar,  _headerToolbarWest,  _titleActions,  _additionalGearActions,  _available,  _accessLevel,  _isSharedAccess,  _isShowStripeButton,  _isVisibleOnLargeStripe).withId(_id)
        }
        
        // Must stay in step with read. Each property's serialized form is written in declaration
        // order after the object's own id.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeaToolWindow)  {
            // The id comes first, so the reader can attach it to the rebuilt object.
            value.rdid.write(buffer)
            BeToolWindow.write(ctx, buffer, value.toolWindow)
            RdOptionalProperty.write(ctx, buffer, value._headerToolbar)
            RdOptionalProperty.write(ctx, buffer, value._headerToolbarWest)
            RdOptionalProperty.write(ctx, buffer, value._titleActions)
            RdOptionalProperty.write(ctx, buffer, value._additionalGearActions)
            RdProperty.write(ctx, buffer, value._available)
            RdOptionalProperty.write(ctx, buffer, value._accessLevel)
            RdOptionalProperty.write(ctx, buffer, value._isSharedAccess)
            RdProperty.write(ctx, buffer, value._isShowStripeButton)
            RdProperty.write(ctx, buffer, value._isVisibleOnLargeStripe)
        }
        
        
    }
    //fields
    val headerToolbar: IOptProperty<List<BeBackendIdeAction>> get() = _headerToolbar
    /**
     * Each accessor returns the backing property under its reactive interface. The optional ones
     * stay unset until assigned. When the public constructor is used, the three plain Boolean
     * properties start at true.
     */
    val headerToolbarWest: IOptProperty<List<BeBackendIdeAction>> get() = _headerToolbarWest
    val titleActions: IOptProperty<List<BeBackendIdeAction>> get() = _titleActions
    val additionalGearActions: IOptProperty<List<BeBackendIdeAction>> get() = _additionalGearActions
    val available: IProperty<Boolean> get() = _available
    val accessLevel: IOptProperty<RdToolWindowAccessLevel> get() = _accessLevel
    val isSharedAccess: IOptProperty<Boolean> get() = _isSharedAccess
    val isShowStripeButton: IProperty<Boolean> get() = _isShowStripeButton
    val isVisibleOnLargeStripe: IProperty<Boolean> get() = _isVisibleOnLargeStripe
    //initializer
    init {
        // Each child is registered under its field name, so binding or unbinding this object
        // reaches toolWindow and every property. The name labels the child within this model.
        bindableChildren.add("toolWindow" to toolWindow)
        bindableChildren.add("headerToolbar" to _headerToolbar)
        bindableChildren.add("headerToolbarWest" to _headerToolbarWest)
        bindableChildren.add("titleActions" to _titleActions)
        bindableChildren.add("additionalGearActions" to _additionalGearActions)
        bindableChildren.add("available" to _available)
        bindableChildren.add("accessLevel" to _accessLevel)
        bindableChildren.add("isSharedAccess" to _isSharedAccess)
        bindableChildren.add("isShowStripeButton" to _isShowStripeButton)
        bindableChildren.add("isVisibleOnLargeStripe" to _isVisibleOnLargeStripe)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one "name = value" line per member inside an indented block, in the same member
        // order as the serializer, and closes with a parenthesis.
        printer.println("BeIdeaToolWindow (")
        printer.indent {
            print("toolWindow = "); toolWindow.print(printer); println()
            print("headerToolbar = "); _headerToolbar.print(printer); println()
            print("headerToolbarWest = "); _headerToolbarWest.print(printer); println()
            print("titleActions = "); _titleActions.print(printer); println()
            print("additionalGearActions = "); _additionalGearActions.print(printer); println()
            print("available = "); _available.print(printer); println()
            print("accessLevel = "); _accessLevel.print(printer); println()
            print("isSharedAccess = "); _isSharedAccess.print(printer); println()
            print("isShowStripeButton = "); _isShowStripeButton.print(printer); println()
            print("isVisibleOnLargeStripe = "); _isVisibleOnLargeStripe.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeIdeaToolWindow   {
        // Builds a new instance through the private constructor with a deep copy of each member.
        // Unlike read, it applies no withId, so the clone keeps none of this object's identity.
        return BeIdeaToolWindow(
            toolWindow.deepClonePolymorphic(),
            _headerToolbar.deepClonePolymorphic(),
            _headerToolbarWest.deepClonePolymorphic(),
            _titleActions.deepClonePolymorphic(),
            _additionalGearActions.deepClonePolymorphic(),
            _available.deepClonePolymorphic(),
            _accessLevel.deepClonePolymorphic(),
            _isSharedAccess.deepClonePolymorphic(),
            _isShowStripeButton.deepClonePolymorphic(),
            _isVisibleOnLargeStripe.deepClonePolymorphic()
        )
    }
}
