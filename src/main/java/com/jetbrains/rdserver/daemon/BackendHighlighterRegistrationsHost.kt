package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.jetbrains.ide.model.highlighterRegistration.AttributeDescriptorModel
import com.jetbrains.ide.model.highlighterRegistration.ColorSettingsPageModel
import com.jetbrains.ide.model.highlighterRegistration.DefaultRegistryModel
import com.jetbrains.ide.model.highlighterRegistration.HighlighterRegistrationHostModel
import com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Tells one client which highlighters the host knows: the registry of colour settings pages is sent once, then the
 * host reports itself ready.
 */
@Service
class BackendHighlighterRegistrationsHost(private val session: ClientAppSession, private val cs: CoroutineScope) {
  init {
    // A remote client has its protocol from the start: send it the registry at once.
    if (session.getUserData(PROTOCOL_KEY) != null) start()
  }

  /** Starts sending the registry to the client. */
  fun start() {
    cs.launch { BackendHighlighterRegistrationsHostClosure(this@BackendHighlighterRegistrationsHost).invoke(this) }
  }

  /** Sets the registry on the client's model, publishes every colour settings page into it and reports ready. */
  suspend fun bindWithModel() {
    val protocol = session.protocol
    @Suppress("DEPRECATION")
    val model = protocol.getOrCreateExtension(HighlighterRegistrationHostModel::class) {
      HighlighterRegistrationHostModel.create(protocol.lifetime, protocol)
    }
    val registry = DefaultRegistryModel()
    model.registry.set(registry)
    coroutineScope { BackendHighlighterRegistrationsHostBindWithModelClosure1x2(registry, this@BackendHighlighterRegistrationsHost).invoke(this) }
    model.backendReady.set(true)
  }

  /** The protocol form of a colour settings page: its name, sample text and attribute descriptors. */
  fun createPageModel(page: ColorSettingsPage): ColorSettingsPageModel =
    ColorSettingsPageModel(
      page.displayName,
      SettingsPageDisplayPriority.OTHER_SETTINGS,
      page.demoText,
      emptyList(),
      emptyList(),
      emptyList(),
      page.attributeDescriptors.map { AttributeDescriptorModel() },
      emptyList(),
      page.javaClass.name
    )

  companion object {
    fun getInstance(session: ClientAppSession): BackendHighlighterRegistrationsHost = session.getService(BackendHighlighterRegistrationsHost::class.java)
  }
}
