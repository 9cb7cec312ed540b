/*
 * Runs as a suspend function over a coroutine scope, which it does not use. It reads the quick doc
 * model from the host session's protocol model and installs two handler objects, each holding a
 * reference to the same host.
 */
package com.jetbrains.rdserver.quickDoc

import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope

/**
 * Подписывает хендлеры startQuickDocSession/calcHoverTooltip на модели
 * quick doc протокола сессии хоста.
 */
internal class BackendEditorMouseHoverPopupHostClosure(
  private val host: BackendEditorMouseHoverPopupHost,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val model = host.session.protocolModel.quickDocHostModel
    model.startQuickDocSession.set(handler = BackendEditorMouseHoverPopupHostClosure1x1(host))
    model.calcHoverTooltip.set(null, handler = BackendEditorMouseHoverPopupHostClosure1x2(host))
  }
}
