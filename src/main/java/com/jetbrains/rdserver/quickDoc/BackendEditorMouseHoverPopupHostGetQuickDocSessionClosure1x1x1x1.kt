/*
 * Resolves a link followed inside quick doc into documentation info for the target the link points
 * to. The resolution runs under the calling client's context, and the host does the actual
 * computation.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Разрешает [url] как внутреннюю ссылку относительно [targetPointer] в
 * контексте текущего клиента.
 *
 * Результат — [QuickDocElementInfo] только для [InternalLinkResult.Request];
 * для прочих результатов [handleLink] возвращается null.
 */
internal class BackendEditorMouseHoverPopupHostGetQuickDocSessionClosure1x1x1x1(
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
  private val host: BackendEditorMouseHoverPopupHost,
) : suspend (CoroutineScope) -> QuickDocElementInfo? {
  override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
    // ClientId.current is read before the context switch, so handleLink and the host computation
    // both run as the client that invoked this closure.
    return withContext(ClientId.current.asContextElement()) {
      val request = handleLink(targetPointer, url) as? InternalLinkResult.Request ?: return@withContext null
      // The withContext scope is passed on instead of the invoke argument, so work the host starts
      // there keeps the client context element.
      host.computeQuickDocElementInfo(this, request.request.targetPointer)
    }
  }
}
