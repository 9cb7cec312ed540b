/*
 * Forwards the events of the host's builds to a client as protocol models. The listener turns each
 * event it gets into a model with BuildEvent.toModel and fires it on the client's async signal,
 * unless the lifetime has ended. toModel turns ids into strings and absent text into empty
 * strings, and reduces results to three kinds.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.AbstractViewManager
import com.intellij.build.BuildProgressListener
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FileMessageEvent
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal

/** Sends each event of [viewManager]'s builds to the client of [session] while [lifetime] lasts. */
internal class BuildHostSyncToModelClosure(
  private val viewManager: AbstractViewManager,
  private val session: ClientProjectSession,
  private val signal: IAsyncSignal<BuildEventModel>,
  private val lifetime: Lifetime,
) : BuildProgressListener {
  override fun onEvent(buildId: Any, event: BuildEvent) {
    // Events that come after the lifetime has ended are dropped, not fired.
    if (!lifetime.isAlive) return
    signal.fire(event.toModel())
  }
}

/** The model of a build event for a client: ids become strings, and kinds the client has no model for become plain events. */
internal fun BuildEvent.toModel(): BuildEventModel {
  // Ids may be of any type, and the client gets their string form; a null parent id stays null.
  val id = id.toString()
  val parentId = parentId?.toString()
  val message = message.orEmpty()
  // StartBuildEvent and FinishBuildEvent extend StartEvent and FinishEvent, so they are tested
  // first. Otherwise a build's own start and finish would match the generic branches and lose
  // their descriptor and build-level models.
  return when (this) {
    is StartBuildEvent -> StartBuildEventModel(id, parentId, eventTime, message, buildDescriptor.let {
      // The descriptor's id is turned into a string like the event ids, and a null title or
      // working directory becomes an empty string.
      BuildDescriptorModel(it.id.toString(), it.title.orEmpty(), it.workingDir.orEmpty(), it.startTime)
    })
    is StartEvent -> StartEventModel(id, parentId, eventTime, message)
    is FinishBuildEvent -> FinishBuildEventModel(id, parentId, eventTime, message, result.toModel())
    is FinishEvent -> FinishEventModel(id, parentId, eventTime, message, result.toModel())
    is OutputBuildEvent -> OutputBuildEventModel(id, parentId, eventTime, message, isStdOut)
    is ProgressBuildEvent -> ProgressBuildEventModel(id, parentId, eventTime, message, total, progress, unit.orEmpty())
    is MessageEvent -> MessageEventModel(id, parentId, eventTime, message, MessageEventKind.valueOf(kind.name), group.orEmpty(),
                                         (this as? FileMessageEvent)?.filePosition?.let {
                                           // Only a FileMessageEvent that has a position carries a
                                           // location, and other messages send null. Only the
                                           // start line and column are kept.
                                           FilePositionModel(it.file.path, it.startLine, it.startColumn)
                                         })
    else -> PlainBuildEventModel(id, parentId, eventTime, message)
  }
}

/**
 * A null result, or any result other than failure or skipped, counts as success; a finish event
 * with no result is sent as Success.
 */
private fun com.intellij.build.events.EventResult?.toModel(): BuildResultKindModel = when (this) {
  is FailureResult -> BuildResultKindModel.Failure
  is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Success
}
