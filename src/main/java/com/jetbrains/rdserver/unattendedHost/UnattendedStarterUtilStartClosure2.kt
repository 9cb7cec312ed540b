package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI
import kotlinx.coroutines.CoroutineScope

/** Stores whether the new UI is on: [newUi], or the value this run uses when null. */
internal class UnattendedStarterUtilStartClosure2(private val newUi: Boolean?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ExperimentalUI.setNewUI(newUi ?: ExperimentalUI.isNewUI())
  }
}
