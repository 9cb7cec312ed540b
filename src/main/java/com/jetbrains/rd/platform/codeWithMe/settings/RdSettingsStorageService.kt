package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.settings.PersistenceStateComponentPropertyTag
import com.intellij.platform.settings.SettingDescriptor
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.ide.model.SettingChangeModel
import com.jetbrains.rd.ide.model.SettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.platform.util.createJobLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Settings storage of one side of a remote session, kept in step with the other side over the settings model:
 * values set here are sent as [SettingChangeModel]s when [shouldSyncKey] allows it, values that arrive are stored
 * when [shouldAcceptSettingChange] allows it, and each change asks the owning component to reload its state.
 * Which settings are synchronised and how is told by [registerRemoteSetting].
 */
abstract class RdSettingsStorageService(private val project: Project?, private val coroutineScope: CoroutineScope) {
  enum class ReloadReason { REMOTE_CHANGE, LOCAL_HOST_CHANGE, LOCAL_CONTROLLER_CHANGE }

  data class ReloadEvent(val componentName: String, val effectiveKeys: List<String>, val reloadReason: ReloadReason)

  /** Ends with the coroutine scope the service lives in. */
  val serviceLifetime: Lifetime = coroutineScope.createJobLifetime()

  /** Completes when the other side is ready to exchange settings. */
  abstract val endpointConnected: CompletableDeferred<Unit>

  /** True while the first values received from the other side are being applied. */
  open val isInitialSnapshot: Boolean get() = false

  protected val reloadFlow = MutableSharedFlow<ReloadEvent>(replay = 16, extraBufferCapacity = Int.MAX_VALUE)

  private val values = ConcurrentHashMap<String, ByteArray>()
  private val descriptors = ConcurrentHashMap<String, SettingDescriptor<*>>()
  private val remoteSettings = ConcurrentHashMap<String, RemoteSettingInfo>()
  private val reloadListeners = CopyOnWriteArrayList<(ReloadEvent) -> Unit>()
  @Volatile private var model: SettingsModel? = null

  fun registerRemoteSetting(key: String, info: RemoteSettingInfo) {
    remoteSettings[key] = info
  }

  fun getRemoteSetting(key: SettingDescriptor<*>, keyString: String): RemoteSettingInfo? =
    remoteSetting(keyString, key.pluginId.idString)

  private fun remoteSetting(keyString: String, pluginId: String): RemoteSettingInfo? =
    remoteSettings[getEffectiveKey(keyString, pluginId)] ?: remoteSettings[keyString]

  fun getEffectiveKey(key: String, pluginId: String): String = "$pluginId.$key"

  fun getComponentName(key: SettingDescriptor<*>): String? =
    key.tags.filterIsInstance<PersistenceStateComponentPropertyTag>().firstOrNull()?.componentName

  /** The stored value of [key] as text, or null when none is stored. */
  fun getItem(key: SettingDescriptor<*>): String? =
    values[getEffectiveKey(key.key, key.pluginId.idString)]?.decodeToString()

  /** Stores [value] (null removes it); false when nothing changed. A stored value is sent to the other side if it is synchronised. */
  open fun <T> setItem(key: SettingDescriptor<T>, value: T?): Boolean {
    val effectiveKey = getEffectiveKey(key.key, key.pluginId.idString)
    val bytes = value?.let { encode(it) }
    val old = if (bytes == null) values.remove(effectiveKey) else values.put(effectiveKey, bytes)
    if (old.contentEquals(bytes)) return false
    descriptors[effectiveKey] = key
    val info = getRemoteSetting(key, key.key)
    val target = model
    if (info != null && target != null && shouldSyncKey(key, info)) {
      target.settingsChanges.fire(settingChange(key, bytes))
    }
    return true
  }

  /** Runs [listener] whenever a component is asked to reload its state. */
  fun addReloadListener(listener: (ReloadEvent) -> Unit) {
    reloadListeners += listener
  }

  open suspend fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason) {
    LOG.debug("reloading $componentName for $effectiveKeys ($reloadReason)")
    val event = ReloadEvent(componentName, effectiveKeys, reloadReason)
    reloadListeners.forEach { it(event) }
  }

  /** Keeps the stored values in step with [settingsModel]; reloads run in the caller's context, in the service's scope. */
  suspend fun bindWithModel(settingsModel: SettingsModel) {
    coroutineScope.launch(currentCoroutineContext().minusKey(Job)) {
      reloadFlow.collect { forceReloadComponentState(it.componentName, it.effectiveKeys, it.reloadReason) }
    }
    settingsModel.settingsChanges.advise(serviceLifetime) { change ->
      // this side's own changes, sent from here, are not taken back as the other side's
      if ((settingsModel.settingsChanges as RdReactiveBase).isLocalChange) return@advise
      if (project != null && change.projectId != null && change.projectId != project.rdProjectId) return@advise
      val effectiveKey = getEffectiveKey(change.key, change.pluginId)
      val info = remoteSetting(change.key, change.pluginId) ?: return@advise
      if (!shouldAcceptSettingChange(info)) return@advise
      val old = if (change.value == null) values.remove(effectiveKey) else values.put(effectiveKey, change.value)
      if (old.contentEquals(change.value)) return@advise
      change.componentName?.let { reloadFlow.tryEmit(ReloadEvent(it, listOf(effectiveKey), ReloadReason.REMOTE_CHANGE)) }
    }
    // only now is a value sent: the other side's answers find the listener in place
    model = settingsModel
  }

  /** Sends the stored values that go to the other side at the start (see [shouldSendInitialValue]). */
  fun sendInitialValues() {
    val settingsModel = model ?: return
    for ((effectiveKey, bytes) in values) {
      val key = descriptors[effectiveKey] ?: continue
      val info = getRemoteSetting(key, key.key) ?: continue
      if (shouldSyncKey(key, info) && shouldSendInitialValue(key, info)) {
        settingsModel.settingsChanges.fire(settingChange(key, bytes))
      }
    }
  }

  abstract fun shouldSyncKey(key: SettingDescriptor<*>, settingInfo: RemoteSettingInfo): Boolean

  abstract fun shouldSendInitialValue(key: SettingDescriptor<*>, settingInfo: RemoteSettingInfo): Boolean

  abstract fun shouldAcceptSettingChange(settingInfo: RemoteSettingInfo): Boolean

  private fun settingChange(key: SettingDescriptor<*>, bytes: ByteArray?): SettingChangeModel =
    SettingChangeModel(project?.rdProjectId, key.key, key.pluginId.idString, getComponentName(key), bytes)

  private fun encode(value: Any): ByteArray = when (value) {
    is ByteArray -> value
    else -> value.toString().encodeToByteArray()
  }

  companion object {
    private val LOG = logger<RdSettingsStorageService>()
  }
}
