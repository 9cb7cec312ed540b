package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientProjectSession

/** Data keys of the backend's action data context: the calling client's session and the frontend's state. */
object BackendDataKeys {
  @JvmField val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")
  @JvmField val ENABLED_MASK: DataKey<BooleanArray> = DataKey.create("backend.enabledMask")
  @JvmField val DELEGATING_MASK: DataKey<BooleanArray> = DataKey.create("backend.delegatingMask")
  @JvmField val PROJECT_VIEW_SELECTION: DataKey<com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}
