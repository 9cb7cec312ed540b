package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.rd.ui.bedsl.dsl.setText
import kotlinx.coroutines.CoroutineScope

/** Shows the new value of a performance row in its text, on the UI thread. */
internal class PerformanceControlUtilsCreateProgressRowClosure1x1x3x1x1x1(
  private val richText: BeRichText,
  private val value: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    richText.setText(value)
  }
}
