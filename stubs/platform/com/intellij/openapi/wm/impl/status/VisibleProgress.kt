// Stand-in for the IDE platform: a task's progress shown in the status bar: its title and its changing state.
package com.intellij.openapi.wm.impl.status

import com.intellij.platform.util.progress.impl.ProgressState
import kotlinx.coroutines.flow.Flow

class VisibleProgress(val title: String, val stateFlow: Flow<ProgressState>)
