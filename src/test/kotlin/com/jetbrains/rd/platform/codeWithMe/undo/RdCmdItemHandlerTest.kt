/*
 * Checks how the command model support turns command events into model descriptors and back, and
 * that RdCmdItemHandler replays a start and then a finish into ForeignCommandProcessor. The
 * support stub maps no files or editors, so only the command fields travel, and its prefix is put
 * before each command name.
 */
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.CommandId
import com.intellij.openapi.command.impl.ForeignCommandProcessor
import com.intellij.openapi.command.impl.cmd.CmdEvent
import com.intellij.openapi.command.impl.cmd.CmdMeta
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdUndoConfirmationPolicy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class RdCmdItemHandlerTest {
  private val support = object : RdAbstractCmdModelSupport() {
    override fun getFileEditor(fileEditorId: RdFileEditorId?): FileEditor? = null
    override fun getFileEditorId(fileEditor: FileEditor?): RdFileEditorId? = null
    override fun getFile(fileId: RdFileId?): VirtualFile? = null
    override fun getFileId(file: VirtualFile?): RdFileId? = null
    override fun getCommandNamePrefix() = "remote: "
  }

  /**
   * Every event is named "Typing", with REQUEST_CONFIRMATION and no meta entries; only the id and
   * the group differ between calls.
   */
  private fun event(id: Long, groupId: Any?) = CmdEvent.create(
    CommandId.fromLong(id), null, "Typing", groupId, UndoConfirmationPolicy.REQUEST_CONFIRMATION, false, false, CmdMeta.create(emptyList()))

  @Test
  fun `a command sent over the model starts and finishes in the foreign command processor`() {
    // EDIT_COMMAND_GROUP becomes the dedicated RdEdtGroupId, and the name gains the prefix, giving
    // "remote: Typing".
    val start = support.getPatchCmdStart(event(42, EditorActionUtil.EDIT_COMMAND_GROUP))
    assertEquals("remote: Typing", start.commandName?.name)
    assertEquals(RdEdtGroupId(), start.groupId)
    assertEquals(RdUndoConfirmationPolicy.REQUEST_CONFIRMATION, start.confirmationPolicy)

    val handler = RdCmdItemHandler(support)
    handler.perform(RdCmdItem(start))
    val current = ForeignCommandProcessor.getInstance().currentCommand()!!
    assertEquals(42L, current.id().asLong())
    // The group comes back as the very same EDIT_COMMAND_GROUP object, so identity checks on it
    // still hold.
    assertSame(EditorActionUtil.EDIT_COMMAND_GROUP, current.groupId())
    assertEquals(UndoConfirmationPolicy.REQUEST_CONFIRMATION, current.confirmationPolicy())

    // The finish event carries group 7, unlike the start. The test expects the shared id 42 to be
    // enough to end the command.
    handler.perform(RdCmdItem(support.getPatchCmdFinish(event(42, 7))))
    assertNull(ForeignCommandProcessor.getInstance().currentCommand())
  }

  @Test
  fun `a patch gives its first command for start and its last for finish`() {
    // An Int group of 5 travels as RdIntGroupId(5) and reads back as the Int 5.
    val first = RdCmdItem(support.getPatchCmdStart(event(1, 5)))
    val last = RdCmdItem(support.getPatchCmdFinish(event(2, null)))
    // The start event is taken from the first item of the patch and the finish from the last; a
    // patch with no items gives no start event.
    val patch = RdPatch(listOf(first, last), emptyList(), emptyList(), emptyList(), emptyList())
    assertEquals(1L, support.getCmdStartEvent(patch)!!.id().asLong())
    assertEquals(5, support.getCmdStartEvent(patch)!!.groupId())
    assertEquals(RdIntGroupId(5), first.descriptor.groupId)
    assertEquals(2L, support.getCmdFinishEvent(patch)!!.id().asLong())
    assertNull(support.getCmdStartEvent(RdPatch(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())))
  }
}
