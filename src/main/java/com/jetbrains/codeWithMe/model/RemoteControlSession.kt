/*
 * Groups one RdList, fourteen RdSignals and three RdOptionalProperties into a single rd model
 * object that is bound, serialized, printed and cloned as one unit. The companion object is its
 * marshaller: write emits the object's RdId and then each child in a fixed order, and read
 * consumes them in that same order and rebuilds the object through the private constructor. Every
 * construction path runs the init blocks, which register each child under its name in
 * bindableChildren. Outside code reaches the children only through the interface-typed public
 * getters.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The parameter order here is the contract for the whole class: read, write, the secondary
 * constructor, print and deepClone all list the eighteen children in this same sequence, so adding
 * or moving a child means changing every one of them together.
 */
class RemoteControlSession private constructor(
    private val _openProjects: RdList<RemoteControlProjectInfo>,
    private val _mousePressedOnNonProjectedUi: RdSignal<Unit>,
    private val _closeAllPopups: RdSignal<Unit>,
    private val _subscribeOnWindowDeactivation: RdSignal<Int>,
    private val _windowDeactivated: RdSignal<Int>,
    private val _updateGraphicsDevices: RdSignal<List<RemoteGraphicsDeviceModel>>,
    private val _textRenderingProperties: RdOptionalProperty<RemoteTextRenderingProperties>,
    private val _forcePushModality: RdSignal<Unit>,
    private val _forcePopModality: RdSignal<Unit>,
    private val _macClient: RdOptionalProperty<Boolean>,
    private val _setHostTheme: RdSignal<RemoteControlThemeInfo>,
    private val _setHostEditorColorScheme: RdSignal<RemoteControlEditorColorScheme>,
    private val _setHostKeymap: RdSignal<RemoteControlKeymap>,
    private val _setCompactMode: RdSignal<Boolean>,
    private val _kickUser: RdSignal<RdUserModel>,
    private val _openUrl: RdSignal<OpenUrlParameters>,
    private val _hostBuiltInServer: RdOptionalProperty<HostBuiltInServer>,
    private val _register: RdSignal<RemoteRegisterData>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RemoteControlSession> {
        /**
         * Lets the framework map a marshaller back to the Kotlin class it handles.
         */
        override val _type: KClass<RemoteControlSession> = RemoteControlSession::class
        
        /**
         * The getter builds a new RdId on each access but always from the same constant, so every
         * call yields an equal id for this marshaller.
         */
        override val id: RdId get() = RdId(1860400408884781330L)
        
        /**
         * The suppression covers the casts of each value type's companion object to IMarshaller or
         * IAbstractDeclaration, which the compiler cannot check.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteControlSession  {
            // The id comes first because write emits value.rdid before any child; it is held until
            // the end and attached with withId.
            val _id = RdId.read(buffer)
            // RdList.read gets the element marshaller so it can decode RemoteControlProjectInfo
            // items.
            val _openProjects = RdList.read(ctx, buffer, RemoteControlProjectInfo as IMarshaller<RemoteControlProjectInfo>)
            // Signals that carry no payload use the Void marshaller; the signal itself is still
            // read so its slot in the stream is consumed.
            val _mousePressedOnNonProjectedUi = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as IMarshaller<Unit>)
            val _closeAllPopups = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as IMarshaller<Unit>)
            val _subscribeOnWindowDeactivation = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int as IMarshaller<Int>)
            val _windowDeactivated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int as IMarshaller<Int>)
            // Uses the same private list serializer the secondary constructor uses, so a read
            // session and a locally built one encode graphics device lists identically.
            val _updateGraphicsDevices = RdSignal.read(ctx, buffer, __RemoteGraphicsDeviceModelListSerializer)
            val _textRenderingProperties = RdOptionalProperty.read(ctx, buffer, RemoteTextRenderingProperties as IMarshaller<RemoteTextRenderingProperties>)
            val _forcePushModality = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as IMarshaller<Unit>)
            val _forcePopModality = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as IMarshaller<Unit>)
            val _macClient = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool as IMarshaller<Boolean>)
            // RemoteControlThemeInfo is treated as an abstract declaration, so its marshaller is
            // built through AbstractPolymorphic rather than cast directly like the other payload
            // types.
            val _setHostTheme = RdSignal.read(ctx, buffer, AbstractPolymorphic<RemoteControlThemeInfo>(RemoteControlThemeInfo as IAbstractDeclaration<RemoteControlThemeInfo>))
            val _setHostEditorColorScheme = RdSignal.read(ctx, buffer, RemoteControlEditorColorScheme as IMarshaller<RemoteControlEditorColorScheme>)
            val _setHostKeymap = RdSignal.read(ctx, buffer, RemoteControlKeymap as IMarshaller<RemoteControlKeymap>)
            val _setCompactMode = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool as IMarshaller<Boolean>)
            val _kickUser = RdSignal.read(ctx, buffer, RdUserModel as IMarshaller<RdUserModel>)
            val _openUrl = RdSignal.read(ctx, buffer, OpenUrlParameters as IMarshaller<OpenUrlParameters>)
            val _hostBuiltInServer = RdOptionalProperty.read(ctx, buffer, HostBuiltInServer as IMarshaller<HostBuiltInServer>)
            val _register = RdSignal.read(ctx, buffer, RemoteRegisterData as IMarshaller<RemoteRegisterData>)
            // withId gives the rebuilt session the id read from the buffer, so it carries the same
            // identity that the writer's session had.
            return RemoteControlSession(_openProjects, _mousePressedOnNonProjectedUi, _closeAllPopups, _subscribeOnWindowDeactivation, _windowDeactivated, _updateGraphicsDevices, _textRenderingProperties, _forcePushModality, _forcePopModality, _macClient, _setHostTheme, _setHostEditorColorScheme, _setHostKeymap, _setCompactMode, _kickUser, _openUrl, _hostBuiltInServer, _register).withId(_id)
        }
        
        /**
         * Must mirror read step for step. Two neighbours with the same payload type, such as
         * _subscribeOnWindowDeactivation and _windowDeactivated (both Int), would still decode
         * without error if swapped here only, but each would end up wired to the other's channel.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteControlSession)  {
            // Written before any child so that read can take it first.
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._openProjects)
            RdSignal.write(ctx, buffer, value._mousePressedOnNonProjectedUi)
            RdSignal.write(ctx, buffer, value._closeAllPopups)
            RdSignal.write(ctx, buffer, value._subscribeOnWindowDeactivation)
            RdSignal.write(ctx, buffer, value._windowDeactivated)
            RdSignal.write(ctx, buffer, value._updateGraphicsDevices)
            // Optional properties go through RdOptionalProperty.write, not RdSignal.write,
            // matching RdOptionalProperty.read on the reading side.
            RdOptionalProperty.write(ctx, buffer, value._textRenderingProperties)
            RdSignal.write(ctx, buffer, value._forcePushModality)
            RdSignal.write(ctx, buffer, value._forcePopModality)
            RdOptionalProperty.write(ctx, buffer, value._macClient)
            RdSignal.write(ctx, buffer, value._setHostTheme)
            RdSignal.write(ctx, buffer, value._setHostEditorColorScheme)
            RdSignal.write(ctx, buffer, value._setHostKeymap)
            RdSignal.write(ctx, buffer, value._setCompactMode)
            RdSignal.write(ctx, buffer, value._kickUser)
            RdSignal.write(ctx, buffer, value._openUrl)
            RdOptionalProperty.write(ctx, buffer, value._hostBuiltInServer)
            RdSignal.write(ctx, buffer, value._register)
        }
        
        /**
         * Declared after read and write, but as a companion property it is set when the companion
         * initializes, before read or the secondary constructor can use it.
         */
        private val __RemoteGraphicsDeviceModelListSerializer = RemoteGraphicsDeviceModel.list()
        
    }
    
    //fields
    val openProjects: IMutableViewableList<RemoteControlProjectInfo> get() = _openProjects
    /**
     * Each getter returns the same backing child, typed as an interface, so callers subscribe or
     * fire through it without reaching the concrete rd class.
     */
    val mousePressedOnNonProjectedUi: ISignal<Unit> get() = _mousePressedOnNonProjectedUi
    val closeAllPopups: ISignal<Unit> get() = _closeAllPopups
    /**
     * This and windowDeactivated both carry a plain Int payload; the type alone does not keep the
     * two apart, only the channel does.
     */
    val subscribeOnWindowDeactivation: ISignal<Int> get() = _subscribeOnWindowDeactivation
    val windowDeactivated: ISignal<Int> get() = _windowDeactivated
    val updateGraphicsDevices: ISignal<List<RemoteGraphicsDeviceModel>> get() = _updateGraphicsDevices
    /**
     * An IOptProperty may have no value until one is set or arrives, so readers must handle the
     * unset state.
     */
    val textRenderingProperties: IOptProperty<RemoteTextRenderingProperties> get() = _textRenderingProperties
    val forcePushModality: ISignal<Unit> get() = _forcePushModality
    val forcePopModality: ISignal<Unit> get() = _forcePopModality
    /**
     * Like textRenderingProperties, this optional property gets optimizeNested in the first init
     * block; hostBuiltInServer does not.
     */
    val macClient: IOptProperty<Boolean> get() = _macClient
    val setHostTheme: ISignal<RemoteControlThemeInfo> get() = _setHostTheme
    val setHostEditorColorScheme: ISignal<RemoteControlEditorColorScheme> get() = _setHostEditorColorScheme
    val setHostKeymap: ISignal<RemoteControlKeymap> get() = _setHostKeymap
    val setCompactMode: ISignal<Boolean> get() = _setCompactMode
    val kickUser: ISignal<RdUserModel> get() = _kickUser
    val openUrl: ISignal<OpenUrlParameters> get() = _openUrl
    val hostBuiltInServer: IOptProperty<HostBuiltInServer> get() = _hostBuiltInServer
    val register: ISignal<RemoteRegisterData> get() = _register
    
    //initializer
    init {
        // Runs for both the read path and the secondary constructor, since both go through the
        // primary constructor. Only two of the three optional properties get the flag;
        // _hostBuiltInServer keeps the default.
        _textRenderingProperties.optimizeNested = true
        _macClient.optimizeNested = true
    }
    
    /**
     * Every child must be listed here to take part when the session is bound; a child left out
     * would still be serialized by write but never registered as a child. The string keys repeat
     * the public property names.
     */
    init {
        // Registration order follows the constructor order.
        bindableChildren.add("openProjects" to _openProjects)
        bindableChildren.add("mousePressedOnNonProjectedUi" to _mousePressedOnNonProjectedUi)
        bindableChildren.add("closeAllPopups" to _closeAllPopups)
        bindableChildren.add("subscribeOnWindowDeactivation" to _subscribeOnWindowDeactivation)
        bindableChildren.add("windowDeactivated" to _windowDeactivated)
        bindableChildren.add("updateGraphicsDevices" to _updateGraphicsDevices)
        bindableChildren.add("textRenderingProperties" to _textRenderingProperties)
        bindableChildren.add("forcePushModality" to _forcePushModality)
        bindableChildren.add("forcePopModality" to _forcePopModality)
        bindableChildren.add("macClient" to _macClient)
        bindableChildren.add("setHostTheme" to _setHostTheme)
        bindableChildren.add("setHostEditorColorScheme" to _setHostEditorColorScheme)
        bindableChildren.add("setHostKeymap" to _setHostKeymap)
        bindableChildren.add("setCompactMode" to _setCompactMode)
        bindableChildren.add("kickUser" to _kickUser)
        bindableChildren.add("openUrl" to _openUrl)
        bindableChildren.add("hostBuiltInServer" to _hostBuiltInServer)
        bindableChildren.add("register" to _register)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdList(RemoteControlProjectInfo as IMarshaller<RemoteControlProjectInfo>),
        RdSignal<Unit>(FrameworkMarshallers.Void as IMarshaller<Unit>),
        RdSignal<Unit>(FrameworkMarshallers.Void as IMarshaller<Unit>),
        RdSignal<Int>(FrameworkMarshallers.Int as IMarshaller<Int>),
        RdSignal<Int>(FrameworkMarshallers.Int as IMarshaller<Int>),
        RdSignal<List<RemoteGraphicsDeviceModel>>(__RemoteGraphicsDeviceModelListSerializer),
        RdOptionalProperty<RemoteTextRenderingProperties>(RemoteTextRenderingProperties as IMarshaller<RemoteTextRenderingProperties>),
        RdSignal<Unit>(FrameworkMarshallers.Void as IMarshaller<Unit>),
        RdSignal<Unit>(FrameworkMarshallers.Void as IMarshaller<Unit>),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool as IMarshaller<Boolean>),
        RdSignal<RemoteControlThemeInfo>(AbstractPolymorphic<RemoteControlThemeInfo>(RemoteControlThemeInfo as IAbstractDeclaration<RemoteControlThemeInfo>)),
        RdSignal<RemoteControlEditorColorScheme>(RemoteControlEditorColorScheme as IMarshaller<RemoteControlEditorColorScheme>),
        RdSignal<RemoteControlKeymap>(RemoteControlKeymap as IMarshaller<RemoteControlKeymap>),
        RdSignal<Boolean>(FrameworkMarshallers.Bool as IMarshaller<Boolean>),
        RdSignal<RdUserModel>(RdUserModel as IMarshaller<RdUserModel>),
        RdSignal<OpenUrlParameters>(OpenUrlParameters as IMarshaller<OpenUrlParameters>),
        RdOptionalProperty<HostBuiltInServer>(HostBuiltInServer as IMarshaller<HostBuiltInServer>),
        RdSignal<RemoteRegisterData>(RemoteRegisterData as IMarshaller<RemoteRegisterData>)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes the class name, then one indented line per child in constructor order, each child
        // printing itself.
        printer.println("RemoteControlSession (")
        // Inside indent the receiver is the printer, so the bare print and println calls go to it.
        printer.indent {
            print("openProjects = "); _openProjects.print(printer); println()
            print("mousePressedOnNonProjectedUi = "); _mousePressedOnNonProjectedUi.print(printer); println()
            print("closeAllPopups = "); _closeAllPopups.print(printer); println()
            print("subscribeOnWindowDeactivation = "); _subscribeOnWindowDeactivation.print(printer); println()
            print("windowDeactivated = "); _windowDeactivated.print(printer); println()
            print("updateGraphicsDevices = "); _updateGraphicsDevices.print(printer); println()
            print("textRenderingProperties = "); _textRenderingProperties.print(printer); println()
            print("forcePushModality = "); _forcePushModality.print(printer); println()
            print("forcePopModality = "); _forcePopModality.print(printer); println()
            print("macClient = "); _macClient.print(printer); println()
            print("setHostTheme = "); _setHostTheme.print(printer); println()
            print("setHostEditorColorScheme = "); _setHostEditorColorScheme.print(printer); println()
            print("setHostKeymap = "); _setHostKeymap.print(printer); println()
            print("setCompactMode = "); _setCompactMode.print(printer); println()
            print("kickUser = "); _kickUser.print(printer); println()
            print("openUrl = "); _openUrl.print(printer); println()
            print("hostBuiltInServer = "); _hostBuiltInServer.print(printer); println()
            print("register = "); _register.print(printer); println()
        }
        // The closing parenthesis goes on the same line as the last child's line break, so nesting
        // this output in another printout stays readable.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RemoteControlSession   {
        // Clones each child separately and passes the copies to the private constructor, so the
        // clone gets its own children and runs both init blocks again. Unlike read, it does not
        // call withId, so the clone does not take this session's id.
        return RemoteControlSession(
            _openProjects.deepClonePolymorphic(),
            _mousePressedOnNonProjectedUi.deepClonePolymorphic(),
            _closeAllPopups.deepClonePolymorphic(),
            _subscribeOnWindowDeactivation.deepClonePolymorphic(),
            _windowDeactivated.deepClonePolymorphic(),
            _updateGraphicsDevices.deepClonePolymorphic(),
            _textRenderingProperties.deepClonePolymorphic(),
            _forcePushModality.deepClonePolymorphic(),
            _forcePopModality.deepClonePolymorphic(),
            _macClient.deepClonePolymorphic(),
            _setHostTheme.deepClonePolymorphic(),
            _setHostEditorColorScheme.deepClonePolymorphic(),
            _setHostKeymap.deepClonePolymorphic(),
            _setCompactMode.deepClonePolymorphic(),
            _kickUser.deepClonePolymorphic(),
            _openUrl.deepClonePolymorphic(),
            _hostBuiltInServer.deepClonePolymorphic(),
            _register.deepClonePolymorphic()
        )
    }
}
