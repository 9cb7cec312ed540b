package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.await
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ui.util.RichText
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves a client's quick documentation: starts a session for an editor offset and answers the
 * links clicked inside it, and computes hover tooltips.
 */
class BackendEditorMouseHoverPopupHost(internal val session: ClientProjectSession, private val coroutineScope: CoroutineScope) {
  val NO_DOCUMENTATION_TEXT: String = "No documentation found."

  init {
    coroutineScope.launch { BackendEditorMouseHoverPopupHostClosure(this@BackendEditorMouseHoverPopupHost).invoke(this) }
  }

  /** The documentation target at the requested offset; none are registered in this build. */
  internal fun findDocumentationTarget(request: SessionRequest): DocumentationTarget? = null

  /** Starts a session for [request]: its initial info, and link resolution against its target. */
  internal suspend fun getQuickDocSession(lifetime: Lifetime, request: SessionRequest): QuickDocSession? {
    val targetPointer = findDocumentationTarget(request)?.createPointer()
    val initialInfo = targetPointer?.let { computeQuickDocElementInfo(coroutineScope, it) }
    val quickDocSession = QuickDocSession(initialInfo)
    quickDocSession.fetchInfoByLink.set { _, url ->
      val result = RdTask<QuickDocElementInfo>()
      if (targetPointer == null) {
        BackendEditorMouseHoverPopupHostGetQuickDocSessionClosure1x1x2(result, this)(null)
      }
      else {
        coroutineScope.launch {
          val info = BackendEditorMouseHoverPopupHostGetQuickDocSessionClosure1x1x1x1(targetPointer, url, this@BackendEditorMouseHoverPopupHost).invoke(this)
          BackendEditorMouseHoverPopupHostGetQuickDocSessionClosure1x1x2(result, this@BackendEditorMouseHoverPopupHost)(info)
        }
      }
      result
    }
    return quickDocSession
  }

  /** The hover tooltip at the requested offset; null when there is nothing to show. */
  internal fun calcHoverTooltip(request: SessionRequest): HoverTooltip? = null

  /** Documentation and location of the target behind [targetPointer]; null when it is gone or has none. */
  internal suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>): QuickDocElementInfo? {
    val target = targetPointer.dereference() ?: return null
    val documentation = target.computeDocumentation()?.await() ?: return null
    return QuickDocElementInfo(getRichText(documentation.html), target.computePresentation().locationText, null)
  }

  fun getRichText(text: String): RichTextModel = RichText(text).toRichTextModel()
}
