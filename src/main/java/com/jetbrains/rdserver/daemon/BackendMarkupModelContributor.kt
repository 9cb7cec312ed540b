package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/**
 * Gives the range markers of a markup model (highlighters, inlays) to a client under numeric ids and finds
 * them back by id when the client acts on one. [appSession] is the client's session, [project] (null: none) and
 * [document] the markup model's.
 */
open class BackendMarkupModelContributor(val appSession: ClientAppSession, val project: Project?, val document: Document) {
  private val rangeMarkers = ConcurrentHashMap<Long, Any>()

  /** Records the range marker the client knows under [id]. */
  fun putRangeMarker(id: Long, rangeMarker: Any) {
    rangeMarkers[id] = rangeMarker
  }

  /** The range marker the client knows under [id], or null when it is gone. */
  fun getRangeMarker(id: Long): Any? = rangeMarkers[id]
}
