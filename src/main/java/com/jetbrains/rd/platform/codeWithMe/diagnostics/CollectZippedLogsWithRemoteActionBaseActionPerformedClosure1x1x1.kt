package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.ide.actions.RevealFileAction
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class CollectZippedLogsWithRemoteActionBaseActionPerformedClosure1x1x1(val file: File) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    RevealFileAction.openFile(file)
  }
}
