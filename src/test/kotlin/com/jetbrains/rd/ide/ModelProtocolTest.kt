/*
 * Exercises the rd model layer from both ends of the wire. Generated serializers must read back
 * what they write. Polymorphic reads of a type the reader lacks come back as the requested base
 * type's unknown form, keeping the base fields and writing the same bytes again. Two protocols
 * joined by an in-process or socket wire must see each other's property values. The last test
 * covers when PatchBuilder patches intersect. Every protocol built here uses the synchronous
 * scheduler and the one lifetime that tearDown terminates.
 */
package com.jetbrains.rd.ide

import com.jetbrains.ide.model.uiautomation.BeBackendIdeAction
import com.jetbrains.ide.model.uiautomation.BeIdeAction
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.SocketWire
import com.jetbrains.rd.framework.UnsafeBuffer
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.ide.model.ActionAesthetics
import com.jetbrains.rd.ide.model.ActionBaseModel
import com.jetbrains.rd.ide.model.ActionBehaviourSpecificationModel
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.ActionRegistrationUpdate
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BeListPopupLine
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.DebuggerActionModelBase
import com.jetbrains.rd.ide.model.DebuggerActionModelBase_Unknown
import com.jetbrains.rd.ide.model.GroupBaseModel
import com.jetbrains.rd.ide.model.GroupKind
import com.jetbrains.rd.ide.model.GroupModel
import com.jetbrains.rd.ide.model.HostModality
import com.jetbrains.rd.ide.model.HostModalityStateModel
import com.jetbrains.rd.ide.model.InlineActionsInfo
import com.jetbrains.rd.ide.model.LxInputEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxMouseWheelEvent
import com.jetbrains.rd.ide.model.ListedAccessRequirementsModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdConfigurationAndPlatform
import com.jetbrains.rd.ide.model.RdSolutionProperties
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdFileDocumentIdImpl
import com.jetbrains.rd.ide.model.RdPatchEditorVersion
import com.jetbrains.rd.ide.model.ResumeActionModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.ToggleActionModel
import com.jetbrains.rd.ide.requests.PatchBuilder
import com.jetbrains.rd.ide.requests.isIntersecting
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ModelProtocolTest {
    /**
     * Shared by every protocol, wire and subscription a test creates; terminating it after each
     * test ends everything bound to it before the next test starts.
     */
    private val lifetime = LifetimeDefinition()

    @AfterEach
    fun tearDown() { lifetime.terminate() }

    /**
     * The two ends of a pair take opposite IdKinds, Server for the host and Client for the other
     * side, as the tests below pass them.
     */
    private fun protocol(name: String, wire: IWire, kind: IdKind) =
        Protocol(name, Serializers(), Identities(kind), SynchronousScheduler, wire, lifetime)

    @Test
    fun `a value model written through its generated serializer reads back equal`() {
        // Nothing is registered: a plain value model is written and read through its own
        // companion's write and read, not through a polymorphic lookup.
        val ctx = SerializationCtx(Serializers())
        val update = ActionRegistrationUpdate(listOf("Copy", "Paste"), emptyList())
        val buffer = UnsafeBuffer()
        ActionRegistrationUpdate.write(ctx, buffer, update)
        // The read starts from a new buffer over the written array, so it begins at offset 0; the
        // equality check compares both lists of the update.
        assertEquals(update, ActionRegistrationUpdate.read(ctx, UnsafeBuffer(buffer.getArray())))
    }

    @Test
    fun `a bindable model keeps its property values and ids through its serializer`() {
        val ctx = SerializationCtx(Serializers())
        val props = RdSolutionProperties()
        // Only the active configuration is set. The collection property is left unset and is
        // expected to come back with no value at all.
        props.activeConfigurationPlatform.set(RdConfigurationAndPlatform("Debug", "x64"))
        val buffer = UnsafeBuffer()
        RdSolutionProperties.write(ctx, buffer, props)
        val read = RdSolutionProperties.read(ctx, UnsafeBuffer(buffer.getArray()))
        assertEquals(RdConfigurationAndPlatform("Debug", "x64"), read.activeConfigurationPlatform.value)
        assertNull(read.configurationsAndPlatformsCollection.valueOrNull)
        // The bindable model's rdid travels with its values, so the copy that is read keeps the
        // same id.
        assertEquals(props.rdid, read.rdid)
    }

    @Test
    fun `polymorphic values read back as their type, unregistered ones as unknown instances`() {
        val sender = Serializers()
        // The written bytes carry the type's id along with its fields, which the unknown read
        // below exposes as unknownId.
        sender.register(ResumeActionModel)
        val buffer = UnsafeBuffer()
        sender.writePolymorphic(SerializationCtx(sender), buffer, ResumeActionModel())
        val bytes = buffer.getArray()

        val registered = Serializers().apply { register(ResumeActionModel) }
        // A reader that registers the same type gets a real ResumeActionModel back when it asks
        // for the abstract DebuggerActionModelBase.
        assertIs<ResumeActionModel>(registered.readPolymorphic(SerializationCtx(registered), UnsafeBuffer(bytes), DebuggerActionModelBase))

        val bare = Serializers()
        // With nothing registered, the reader builds the unknown form of the requested base type
        // instead of failing.
        val unknown = bare.readPolymorphic(SerializationCtx(bare), UnsafeBuffer(bytes), DebuggerActionModelBase)
        assertIs<DebuggerActionModelBase_Unknown>(unknown)
        assertEquals(ResumeActionModel.id, unknown.unknownId)
    }

    @Test
    fun `a control of a type the reader lacks keeps its fields and is written back as it came`() {
        val ctx = SerializationCtx(Serializers())
        // Writes one value polymorphically into a fresh buffer and returns its bytes, so a value
        // that was read back can be written again and compared byte for byte with what was sent.
        fun bytes(value: Any) = UnsafeBuffer().also { ctx.writePolymorphic(it, value) }.getArray()
        val action = bytes(BeBackendIdeAction("Copy"))
        // Read as the base BeIdeAction, the value keeps the base field actionId. Writing it again
        // must give exactly the sent bytes, so nothing the sender wrote is lost when the value is
        // passed on.
        val unknownAction = ctx.readPolymorphic(UnsafeBuffer(action), BeIdeAction)
        assertEquals("Copy", unknownAction.actionId)
        assertContentEquals(action, bytes(unknownAction))
        val line = bytes(BeListPopupLine(true, emptyList()))
        // Here the requested type is the written value's own class. hasSubstep, the first
        // constructor argument, is expected back as true, and the bytes must match again.
        val unknownLine = ctx.readPolymorphic(UnsafeBuffer(line), BeListPopupLine)
        assertTrue(unknownLine.hasSubstep)
        assertContentEquals(line, bytes(unknownLine))
    }

    @Test
    fun `an editor anchor context read by a side that lacks it keeps its position and editor and is written back as it came`() {
        // Only RdFileDocumentIdImpl is registered; the editor id below nests one, and after the
        // read it is compared by equality.
        val ctx = SerializationCtx(Serializers().apply { register(RdFileDocumentIdImpl) })
        fun bytes(value: Any) = UnsafeBuffer().also { ctx.writePolymorphic(it, value) }.getArray()
        val editor = TextControlId(RdFileDocumentIdImpl("/project/a.txt", "file"), 0, TextControlLocation.EditorTab, "client", null)
        val anchor = bytes(BePopupPositionEditorAnchorContext(BeEditorAnchor(7, true), editor, BePosition.BOTTOM))
        // One byte array is read twice through fresh buffers. As the widest context type only
        // position is checked; as the editor context the editor id is checked too. The narrower
        // unknown still writes back the original bytes.
        assertEquals(BePosition.BOTTOM, ctx.readPolymorphic(UnsafeBuffer(anchor), BePopupPositionContext).position)
        val unknown = ctx.readPolymorphic(UnsafeBuffer(anchor), BePopupPositionEditorContext)
        assertEquals(BePosition.BOTTOM, unknown.position)
        assertEquals(editor, unknown.editorId)
        assertContentEquals(anchor, bytes(unknown))
    }

    @Test
    fun `a mouse event of a type the reader lacks keeps its modifiers and fields and is written back as it came`() {
        val ctx = SerializationCtx(Serializers())
        fun bytes(value: Any) = UnsafeBuffer().also { ctx.writePolymorphic(it, value) }.getArray()
        // The arguments end with modifiers 64; the asserts below read x as 10 and yAbs as 120, the
        // seventh and tenth values.
        val wheel = bytes(LxMouseWheelEvent(1, 3, -1, -0.5, LxMouseEventType.Wheel, 10, 20, 110, 120, 0, false, 0, false, 64))
        assertEquals(64, ctx.readPolymorphic(UnsafeBuffer(wheel), LxInputEvent).modifiers)
        // Read as LxInputEvent only modifiers are reachable, while LxMouseEventBase also exposes
        // the mouse coordinates. Writing the unknown back gives the same bytes, so the wheel-only
        // values go with it.
        val unknown = ctx.readPolymorphic(UnsafeBuffer(wheel), LxMouseEventBase)
        assertEquals(listOf(64, 10, 120), listOf(unknown.modifiers, unknown.x, unknown.yAbs))
        assertContentEquals(wheel, bytes(unknown))
    }

    @Test
    fun `an action of a type the reader lacks keeps its id and fields and is written back as it came`() {
        val ctx = SerializationCtx(Serializers())
        fun bytes(value: Any) = UnsafeBuffer().also { ctx.writePolymorphic(it, value) }.getArray()
        // One presentation is shared by the toggle and the group, so either read can be checked
        // against it by equality.
        val presentation = PresentationModel("Soft wraps", null, null, true, true)
        val toggle = bytes(ToggleActionModel(presentation, emptyList(), ListedAccessRequirementsModel(emptyList()),
            ActionAesthetics(false, true), ActionBehaviourSpecificationModel.BackendOnly, false, true, "EditorToggleUseSoftWraps"))
        // Each narrower read exposes more of the toggle. ActionModelWithId exposes only the id,
        // which is the last constructor argument, and ActionBaseModel also exposes presentation
        // and remoteBehaviour. Both reads write back the sent bytes.
        val unknownWithId = ctx.readPolymorphic(UnsafeBuffer(toggle), ActionModelWithId)
        assertEquals("EditorToggleUseSoftWraps", unknownWithId.actionId)
        assertContentEquals(toggle, bytes(unknownWithId))
        val unknownBase = ctx.readPolymorphic(UnsafeBuffer(toggle), ActionBaseModel)
        assertEquals("EditorToggleUseSoftWraps", unknownBase.actionId)
        assertEquals(presentation, unknownBase.presentation)
        assertEquals(ActionBehaviourSpecificationModel.BackendOnly, unknownBase.remoteBehaviour)
        assertContentEquals(toggle, bytes(unknownBase))
        val group = bytes(GroupModel(emptyList(), InlineActionsInfo(emptyList(), null), GroupKind.NonEmpty, emptyList(), presentation,
            emptyList(), ListedAccessRequirementsModel(emptyList()), ActionAesthetics(false, true), null, false, true, "EditorPopupMenu"))
        assertEquals(presentation, ctx.readPolymorphic(UnsafeBuffer(group), ActionBaseModel).presentation)
        // A group is another branch under ActionBaseModel: read as the base it shows the
        // presentation, and read as GroupBaseModel it also shows its kind, NonEmpty.
        val unknownGroup = ctx.readPolymorphic(UnsafeBuffer(group), GroupBaseModel)
        assertEquals(GroupKind.NonEmpty, unknownGroup.kind)
        assertContentEquals(group, bytes(unknownGroup))
    }

    @Test
    fun `a model property set on one end of an in-process pair is seen on the other`() {
        // createPair returns two wires already joined, and each end gets its own
        // HostModalityStateModel under the same extension key.
        val (wireA, wireB) = InProcessWire.createPair(SynchronousScheduler)
        val host = protocol("host", wireA, IdKind.Server).getOrCreateExtension(HostModalityStateModel::class) { HostModalityStateModel() }
        val seen = mutableListOf<HostModality?>()
        val client = protocol("client", wireB, IdKind.Client).getOrCreateExtension(HostModalityStateModel::class) { HostModalityStateModel() }
        // seen logs every value the client's property reports, starting with the null it holds
        // when advised.
        client.hostUnderModality.advise(lifetime) { seen.add(it) }

        host.hostUnderModality.set(HostModality("Saving files"))
        assertEquals(HostModality("Saving files"), client.hostUnderModality.value)
        client.hostUnderModality.set(null)
        assertNull(host.hostUnderModality.value)
        // Trace: the initial null, then the host's value, then the client's own set to null, which
        // its own advise also reports.
        assertEquals(listOf(null, HostModality("Saving files"), null), seen)
    }

    @Test
    fun `a value set before the other end connects arrives over a loopback socket`() {
        // Port 0 lets the operating system pick a free port, and the client reads it back from
        // server.port.
        val server = SocketWire.Server(lifetime, SynchronousScheduler, 0)
        val host = protocol("host", server, IdKind.Server).getOrCreateExtension(HostModalityStateModel::class) { HostModalityStateModel() }
        // The value is set while no client exists yet; the test expects it to be delivered once
        // the client connects.
        host.hostUnderModality.set(HostModality("Indexing"))

        val clientWire = SocketWire.Client(lifetime, SynchronousScheduler, server.port)
        val client = protocol("client", clientWire, IdKind.Client).getOrCreateExtension(HostModalityStateModel::class) { HostModalityStateModel() }
        // Delivery over the socket is not immediate, so the value is polled every 20 ms for up to
        // 10 seconds. If it never arrives, the assertion fails on null.
        val deadline = System.currentTimeMillis() + 10_000
        while (client.hostUnderModality.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(HostModality("Indexing"), client.hostUnderModality.value)
    }

    @Test
    fun `patches conflict only when one updates an item the other expects, and an empty patch is not built`() {
        val editor = TextControlId(RdFileDocumentIdImpl("/project/a.txt", "file"), 0, TextControlLocation.EditorTab, "client", null)
        val state = RdCaretState(RdCaretId(false, 0), emptyList())
        // Builds a patch that expects the editor at version expected, optionally claims it moves
        // to updated, and carries one caret change whose old and new states are the same. The !!
        // fails the test if build gives null.
        fun patch(expected: Int, updated: Int?) = PatchBuilder().apply {
            pushExpected(RdPatchEditorVersion(RdEditorVersion(expected), editor))
            updated?.let { pushUpdated(RdPatchEditorVersion(RdEditorVersion(it), editor)) }
            pushChange(RdCaretStateChange(state, state, editor))
        }.build()!!

        // Two patches that only expect version 1 do not intersect. Once one of them updates the
        // editor to 2 while the other still expects 1, they do.
        assertFalse(patch(1, null).isIntersecting(patch(1, null)))
        assertTrue(patch(1, 2).isIntersecting(patch(1, null)))
        // A builder that holds an expected version but no change builds null.
        assertNull(PatchBuilder().apply { pushExpected(RdPatchEditorVersion(RdEditorVersion(1), editor)) }.build())
    }
}
