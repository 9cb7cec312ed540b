/*
 * Translates undo command events between the IDE's CmdEvent, CmdMeta, UndoMeta and ActionMeta
 * objects and the Rd protocol model types, in both directions. Subclasses supply the mappings
 * between file editors or files and their ids, plus a command name prefix. Everything else is
 * translated here: project ids, group ids, confirmation policies and action types. Outgoing events
 * go through getPatchCmdStart or getPatchCmdFinish, which build the meta list and group id from
 * the event. Incoming patches go through getCmdEvent, which resolves ids back to projects,
 * documents and editors. Transparent commands skip project and group resolution in both
 * directions.
 */
package com.jetbrains.rd.platform.codeWithMe.undo

import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.CommandId
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.impl.cmd.ActionMeta
import com.intellij.openapi.command.impl.cmd.CmdEvent
import com.intellij.openapi.command.impl.cmd.CmdMeta
import com.intellij.openapi.command.impl.cmd.UndoMeta
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.DocumentReferenceManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdCmdItemVersion
import com.jetbrains.rd.ide.model.RdCmdVersion
import com.jetbrains.rd.ide.model.RdCommandName
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchCmdBase
import com.jetbrains.rd.ide.model.RdPatchCmdFinish
import com.jetbrains.rd.ide.model.RdPatchCmdStart
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdUndoConfirmationPolicy
import com.jetbrains.rd.ide.model.RdUndoMeta
import com.jetbrains.rd.ide.model.RdUndoableAction
import com.jetbrains.rd.ide.model.RdUndoableActionType
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.platform.toProjectOrNull

abstract class RdAbstractCmdModelSupport {

  companion object {
    private val LOG = logger<RdAbstractCmdModelSupport>()
  }

  /**
   * Subclass hooks. Each may take or return null. A null file or file id makes callers drop that
   * file or action, while a null editor is passed on as no focused editor.
   */
  protected abstract fun getFileEditor(fileEditorId: RdFileEditorId?): FileEditor?
  protected abstract fun getFileEditorId(fileEditor: FileEditor?): RdFileEditorId?
  protected abstract fun getFile(fileId: RdFileId?): VirtualFile?
  protected abstract fun getFileId(file: VirtualFile?): RdFileId?
  protected abstract fun getCommandNamePrefix(): String

  /**
   * A null id quietly yields null, but a non-null id that no longer resolves to a project is
   * logged, because the command is then rebuilt without its project.
   */
  fun getProject(projectId: RdProjectId?): Project? {
    val project = projectId?.toProjectOrNull()

    if (projectId != null && project == null) {
      LOG.warn("Failed to get project for id $projectId, it may lead to undo corruption")
    }
    return project
  }

  /**
   * The start event comes from the first RdCmdItem in the patch's changes and the finish event
   * from the last one; both return null when the patch holds no command item.
   */
  fun getCmdStartEvent(speculativePatch: RdPatch): CmdEvent? {
    return getCmdEventFromPatch(speculativePatch, true)
  }

  fun getCmdFinishEvent(speculativePatch: RdPatch): CmdEvent? {
    return getCmdEventFromPatch(speculativePatch, false)
  }

  /**
   * The meta list is resolved for every command. A transparent command uses only its id and meta,
   * so any project, group, name or policy in the model is ignored.
   */
  fun getCmdEvent(model: RdPatchCmdBase): CmdEvent {
    val commandId = CommandId.fromLong(model.commandId)
    val commandMeta = CmdMeta.create(getMetaList(model))

    if (model.isTransparent) {
      return CmdEvent.createTransparent(commandId, true, commandMeta)
    }

    // May log a warning when the project id no longer resolves.
    val commandProject: Project? = getProject(model.commandProjectId)
    val groupId = getGroupId(model.groupId)
    val commandName = getCommandName(model.commandName)
    val confirmationPolicy = fromModel(model.confirmationPolicy)

    return CmdEvent.create(
      commandId, commandProject, commandName, groupId, confirmationPolicy, false, true, commandMeta
    )
  }

  /**
   * Transparent commands are sent with null project and group and the DEFAULT policy, but the name
   * still gets the subclass prefix.
   */
  fun getPatchCmdStart(cmdEvent: CmdEvent): RdPatchCmdStart {
    val commandId = cmdEvent.id().asLong()
    val metaList = getMetaList(cmdEvent)
    val commandName = getCommandName(cmdEvent.name())

    if (cmdEvent.isTransparent()) {
      return RdPatchCmdStart(commandId, null, null, commandName, toModel(UndoConfirmationPolicy.DEFAULT), true, metaList)
    }

    // The project's Rd id is fetched or created here, so an outgoing command can register a new
    // project id as a side effect.
    val commandProjectId = cmdEvent.project()?.getOrCreateRdProjectId()
    val groupId = getGroupId(cmdEvent.groupId())
    val confirmationPolicy = toModel(cmdEvent.confirmationPolicy())

    return RdPatchCmdStart(commandId, commandProjectId, groupId, commandName, confirmationPolicy, false, metaList)
  }

  /**
   * Mirrors getPatchCmdStart field for field and differs only in the result type, so changes to
   * one must be made to both.
   */
  fun getPatchCmdFinish(cmdEvent: CmdEvent): RdPatchCmdFinish {
    val commandId = cmdEvent.id().asLong()
    val metaList = getMetaList(cmdEvent)
    val commandName = getCommandName(cmdEvent.name())

    if (cmdEvent.isTransparent()) {
      return RdPatchCmdFinish(commandId, null, null, commandName, toModel(UndoConfirmationPolicy.DEFAULT), true, metaList)
    }

    val commandProjectId = cmdEvent.project()?.getOrCreateRdProjectId()
    val groupId = getGroupId(cmdEvent.groupId())
    val confirmationPolicy = toModel(cmdEvent.confirmationPolicy())

    return RdPatchCmdFinish(commandId, commandProjectId, groupId, commandName, confirmationPolicy, false, metaList)
  }

  /**
   * Affected file ids that getFile cannot resolve are dropped, and if none remain, or the list was
   * null, ActionMeta gets null rather than an empty array.
   */
  private fun getUndoableAction(model: RdUndoableAction): ActionMeta {
    val actionType = fromModel(model.actionType)
    val isGlobal = model.isGlobal
    val affectedFiles = model.affectedFiles?.mapNotNull {
      getDocRef(it)
    }?.toTypedArray()?.takeIf(Array<DocumentReference>::isNotEmpty)

    return ActionMeta.create(actionType, affectedFiles, isGlobal)
  }

  /**
   * Returns null when the action has no affected documents or none of them map to a file id.
   * getMetaList then drops the action, so an action without documents is not sent even if it is
   * global.
   */
  private fun getUndoableAction(action: ActionMeta): RdUndoableAction? {
    val affectedDocs = action.affectedDocuments() ?: return null
    val affectedFileIds = affectedDocs.mapNotNull { getFileId(it) }.takeIf(List<RdFileId>::isNotEmpty) ?: return null
    return RdUndoableAction(toModel(action.type()), affectedFileIds, action.isGlobal())
  }

  /**
   * The command id's long value travels as the version hash; getPatchCmdVersion builds it with a
   * fresh RdCmdId.
   */
  fun getCmdVersion(model: RdCmdItemVersion): CommandId =
    CommandId.fromLong(model.version.hash)

  fun getPatchCmdVersion(commandId: CommandId): RdCmdItemVersion =
    RdCmdItemVersion(RdCmdVersion(commandId.asLong()), RdCmdId())

  private fun getCmdEventFromPatch(patch: RdPatch, isStart: Boolean): CmdEvent? {
    // The reversed view makes the finish event take the last command item. For changes [text,
    // cmdA, text, cmdB], start uses cmdA and finish uses cmdB.
    for (item in if (isStart) patch.changes else patch.changes.asReversed()) {
      if (item is RdCmdItem) {
        return getCmdEvent(item.descriptor)
      }
    }
    return null
  }

  /**
   * Builds one RdUndoMeta per UndoMeta. Actions rejected by getUndoableAction are filtered out,
   * and the editor id may be null if the subclass cannot map the focused editor.
   */
  private fun getMetaList(cmdEvent: CmdEvent): List<RdUndoMeta> {
    return cmdEvent.meta().undoMeta().map { undoMeta ->
      val undoProjectId = undoMeta.undoProject()?.getOrCreateRdProjectId()
      val fileEditorId = getFileEditorId(undoMeta.focusedEditor())

      val undoableActions = undoMeta.undoableActions().mapNotNull { action ->
        getUndoableAction(action)
      }

      RdUndoMeta(undoProjectId, fileEditorId, undoableActions, undoMeta.isForcedGlobal())
    }
  }

  /**
   * Unlike the outgoing direction, every incoming action is kept, because the model-to-ActionMeta
   * conversion never returns null.
   */
  private fun getMetaList(cmdStart: RdPatchCmdBase): List<UndoMeta> {
    return cmdStart.commandMeta.map { model ->
      UndoMeta.create(
        getProject(model.undoProjectId),
        getFileEditor(model.fileEditorId),
        model.undoableActions.map { getUndoableAction(it) },
        model.isForcedGlobal
      )
    }
  }

  private fun getGroupId(commandGroupId: Any?): RdCmdGroupId? {
    // The EDIT and DELETE group constants are matched by equality before any type branch, so they
    // always map to their dedicated ids. A DocCommandGroupId, a Document without a backing file,
    // or any other type is sent as no group.
    return when (commandGroupId) {
      null -> null
      EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      is DocCommandGroupId -> null
      is String -> RdStringGroupId(commandGroupId)
      is Int -> RdIntGroupId(commandGroupId)
      is Document -> getRdDocGroupId(commandGroupId)
      else -> null
    }
  }

  /**
   * RdDocGroupId is resolved to the file's Document, or null if the file is unknown. An
   * unrecognised subtype throws IllegalArgumentException, whereas the outgoing direction returns
   * null.
   */
  private fun getGroupId(rdCommandGroupId: RdCmdGroupId?): Any? {
    return when (rdCommandGroupId) {
      null -> null
      is RdEdtGroupId -> EditorActionUtil.EDIT_COMMAND_GROUP
      is RdDelGroupId -> EditorActionUtil.DELETE_COMMAND_GROUP
      is RdStringGroupId -> rdCommandGroupId.groupId
      is RdIntGroupId -> rdCommandGroupId.groupId
      is RdDocGroupId -> getDocument(rdCommandGroupId.fileId)
      else -> throw IllegalArgumentException("Unknown command group id: $rdCommandGroupId")
    }
  }

  /**
   * The reference's file is preferred. Otherwise the file behind its document is used, so a
   * document with no backing file yields null.
   */
  private fun getFileId(docRef: DocumentReference?): RdFileId? {
    docRef ?: return null
    docRef.file?.let { return getFileId(it) }
    docRef.document?.let { doc ->
      FileDocumentManager.getInstance().getFile(doc)?.let { file -> return getFileId(file) }
    }
    return null
  }

  /**
   * Loading the document happens inside a read action, which FileDocumentManager needs when called
   * off the write thread.
   */
  private fun getDocument(fileId: RdFileId?): Document? {
    return getFile(fileId)?.let { file ->
      runReadAction { FileDocumentManager.getInstance().getDocument(file) }
    }
  }

  private fun getRdDocGroupId(commandGroupId: Document): RdDocGroupId? {
    return commandGroupId.getFileId()?.let { fileId -> RdDocGroupId(fileId) }
  }

  private fun Document.getFileId(): RdFileId? {
    return FileDocumentManager.getInstance().getFile(this)?.let { getFileId(it) }
  }

  private fun getDocRef(fileId: RdFileId?): DocumentReference? {
    return getFile(fileId)?.let { file -> DocumentReferenceManager.getInstance().create(file) }
  }

  /**
   * The prefix is added only outgoing, and the reverse overload returns the name unchanged. With
   * prefix "P " and name "Paste", the model carries "P Paste", and an incoming event keeps "P
   * Paste".
   */
  private fun getCommandName(commandName: String?): RdCommandName? {
    return commandName?.let { RdCommandName(getCommandNamePrefix() + commandName) }
  }

  private fun getCommandName(commandName: RdCommandName?): String? {
     return commandName?.name
  }

  /**
   * Exhaustive when without else, so a new constant in either enum makes this mapping fail to
   * compile until it is added here and in fromModel.
   */
  private fun toModel(actionType: UndoableActionType): RdUndoableActionType =
    when (actionType) {
      UndoableActionType.START_MARK -> RdUndoableActionType.START_MARK
      UndoableActionType.FINISH_MARK -> RdUndoableActionType.FINISH_MARK
      UndoableActionType.MENTION_ONLY -> RdUndoableActionType.MENTION_ONLY
      UndoableActionType.EDITOR_CHANGE -> RdUndoableActionType.EDITOR_CHANGE
      UndoableActionType.NON_UNDOABLE -> RdUndoableActionType.NON_UNDOABLE
      UndoableActionType.GLOBAL -> RdUndoableActionType.GLOBAL
      UndoableActionType.OTHER -> RdUndoableActionType.OTHER
    }

  private fun fromModel(actionType: RdUndoableActionType): UndoableActionType =
    when (actionType) {
      RdUndoableActionType.START_MARK -> UndoableActionType.START_MARK
      RdUndoableActionType.FINISH_MARK -> UndoableActionType.FINISH_MARK
      RdUndoableActionType.MENTION_ONLY -> UndoableActionType.MENTION_ONLY
      RdUndoableActionType.EDITOR_CHANGE -> UndoableActionType.EDITOR_CHANGE
      RdUndoableActionType.NON_UNDOABLE -> UndoableActionType.NON_UNDOABLE
      RdUndoableActionType.GLOBAL -> UndoableActionType.GLOBAL
      RdUndoableActionType.OTHER -> UndoableActionType.OTHER
    }

  /**
   * Confirmation policies map one to one by name; fromModel below is the exact inverse.
   */
  private fun toModel(policy: UndoConfirmationPolicy): RdUndoConfirmationPolicy =
    when (policy) {
      UndoConfirmationPolicy.DEFAULT -> RdUndoConfirmationPolicy.DEFAULT
      UndoConfirmationPolicy.REQUEST_CONFIRMATION -> RdUndoConfirmationPolicy.REQUEST_CONFIRMATION
      UndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION -> RdUndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION
    }

  private fun fromModel(policy: RdUndoConfirmationPolicy): UndoConfirmationPolicy =
    when (policy) {
      RdUndoConfirmationPolicy.DEFAULT -> UndoConfirmationPolicy.DEFAULT
      RdUndoConfirmationPolicy.REQUEST_CONFIRMATION -> UndoConfirmationPolicy.REQUEST_CONFIRMATION
      RdUndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION -> UndoConfirmationPolicy.DO_NOT_REQUEST_CONFIRMATION
    }
}
