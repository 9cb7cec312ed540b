/*
 * Keeps settings for one remote client session on the backend, either app-wide or for one project,
 * on top of RdSettingsStorageService. On startup it binds to the session protocol's settings model
 * on the EDT under the client's ClientId, then continues on the Default dispatcher under the local
 * id. The sync and accept rules below depend on whether the session is the controller, and on each
 * setting's direction and allowedInCwm flag. A change the controller makes to an allowed setting
 * emits a reload event, which forceReloadComponentState later handles under a ClientId that
 * depends on the reason.
 */
package com.jetbrains.rdserver.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.SettingDescriptor
import com.intellij.remoteDev.util.onTerminationOrNowSafe
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.platform.codeWithMe.settings.RemoteSettingInfo
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackendPerClientSettingsStorageService private constructor(internal val appSession: ClientAppSession, project: Project?, coroutineScope: CoroutineScope) : RdSettingsStorageService(project, coroutineScope) {
  // Without a project the endpoint is treated as already connected.
  override val endpointConnected : CompletableDeferred<Unit> = if (project != null) CompletableDeferred() else CompletableDeferred(Unit)

  override var isInitialSnapshot: Boolean = false
    private set

  /**
   * An app session passes a null project, so endpointConnected starts already completed.
   */
  constructor(session: ClientAppSession, coroutineScope: CoroutineScope) : this(session, null, coroutineScope)
  /**
   * A project session is stored through its app session, and its project enables the second
   * startup coroutine.
   */
  constructor(session: ClientProjectSession, coroutineScope: CoroutineScope) : this(session.appSession, session.project, coroutineScope)

  init {
    coroutineScope.launch(Dispatchers.EDT + appSession.clientId.asContextElement()) {
      val settingsModel = appSession.protocol.settingsModel
      bindWithModel(settingsModel)

      withContext(Dispatchers.Default + ClientId.localId.asContextElement(),
                  BackendPerClientSettingsStorageServiceClosure1x1(this@BackendPerClientSettingsStorageService))
    }

    if (project != null) {
      coroutineScope.launch(Dispatchers.EDT + appSession.clientId.asContextElement(),
                            block = BackendPerClientSettingsStorageServiceClosure2(project, this))
    }

    // If the lifetime has already ended, this runs at once; cancelling a deferred that is already
    // completed has no effect.
    serviceLifetime.onTerminationOrNowSafe {
      endpointConnected.cancel()
    }
  }

  override fun <T> setItem(key: SettingDescriptor<T>, value: T?): Boolean {
    // Elvis binds tighter than &&, so a key with no remote setting info counts as not allowed, and
    // only the controller can trigger a reload.
    val isControllerWithAllowedChange = appSession.isController && getRemoteSetting(key, key.key)?.allowedInCwm ?: false
    return setItemAndReload(key, value, isControllerWithAllowedChange, ReloadReason.LOCAL_CONTROLLER_CHANGE)
  }

  internal fun <T> setItemAndReload(key: SettingDescriptor<T>, value: T?, needReload: Boolean, reloadReason: ReloadReason): Boolean {
    val result = super.setItem(key, value)
    // If the base store rejects the value, no reload event is emitted.
    if (!result) return false
    if (needReload) {
      // Keys without a component name are stored but never reloaded; the event carries only this
      // key's effective key.
      getComponentName(key)?.let { name ->
        reloadFlow.tryEmit(ReloadEvent(name, listOf(getEffectiveKey(key.key, key.pluginId.idString)), reloadReason))
      }
    }
    return true
  }

  override suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason) {
    // Throws IllegalStateException when called outside this session's client context.
    check(ClientId.currentOrNull == appSession.clientId)
    // A non-controller session reloads under its own ClientId for every reason.
    if (!appSession.isController) {
      super.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
      return
    }
    when (reloadReason) {
      ReloadReason.REMOTE_CHANGE -> {
        super.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
        // A remote change is reloaded for the client first, then handled again under the host's
        // local id.
        withContext(ClientId.localId.asContextElement(),
                    BackendPerClientSettingsStorageServiceForceReloadComponentStateClosure2(this, componentName, effectiveKeys, reloadReason))
      }
      ReloadReason.LOCAL_HOST_CHANGE -> {
        super.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
      }
      ReloadReason.LOCAL_CONTROLLER_CHANGE -> {
        // The controller's own change is reloaded only under the local id, not under the client's
        // id.
        withContext(ClientId.localId.asContextElement()) {
          super.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
        }
      }
    }
  }

  override fun shouldSyncKey(key: SettingDescriptor<*>, settingInfo: RemoteSettingInfo): Boolean {
    when (settingInfo.direction) {
      // Any setting with OnlyFromFrontend or DoNotSynchronize is skipped, even for the controller;
      // otherwise the controller syncs every key and other clients sync only allowedInCwm keys.
      RemoteSettingInfo.Direction.OnlyFromFrontend, RemoteSettingInfo.Direction.DoNotSynchronize -> return false
      else -> run { }
    }

    return if (appSession.isController) {
      true
    }
    else {
      settingInfo.allowedInCwm
    }
  }

  override fun shouldSendInitialValue(key: SettingDescriptor<*>, settingInfo: RemoteSettingInfo): Boolean {
    when (settingInfo.direction) {
      // Only these two directions push an initial value, whatever the session's role.
      RemoteSettingInfo.Direction.InitialFromBackend -> return true
      RemoteSettingInfo.Direction.OnlyFromBackend -> return true
      else -> {}
    }
    return false
  }

  override fun shouldAcceptSettingChange(settingInfo: RemoteSettingInfo): Boolean {
    // The controller accepts every change; other clients accept only changes to allowedInCwm
    // settings.
    return settingInfo.allowedInCwm || appSession.isController
  }
}
