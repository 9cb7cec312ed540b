package com.jetbrains.rd.ui.icons

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.util.TwoKeyedExtensionCache
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.swing.Icon

/** Turns icon models that come over the protocol into Swing icons and Swing icons into models, by the registered converters. */
@Service(Service.Level.APP)
class ProtocolIconRegistry {
  companion object {
    const val EP_NAME: String = "com.intellij.rdclient.protocolIconConverter"

    @JvmStatic
    fun getInstance(): ProtocolIconRegistry = ApplicationManager.getApplication().getService(ProtocolIconRegistry::class.java)
  }

  private val converters = TwoKeyedExtensionCache<Icon, IconModel, ProtocolIconConverter<*, *>>(EP_NAME)
  private val iconsByIdentity = ConcurrentHashMap<Any, Icon>()
  private val modelsByIcon = Collections.synchronizedMap(WeakHashMap<Icon, IconModel>())
  private val identities = AtomicLong()

  /** The icon made for [identity]: made by [create] the first time, the same icon after that. */
  fun cacheIcon(identity: Any, create: () -> Icon): Icon = iconsByIdentity.computeIfAbsent(identity) { create() }

  /**
   * The model made for [icon]: made by [create] the first time, with a new identity the model can carry so the other
   * side caches the icon it makes from it; the same model after that, while the icon lives.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : IconModel> cacheModel(icon: Icon, create: (identity: Long) -> T): T =
    synchronized(modelsByIcon) { modelsByIcon.getOrPut(icon) { create(identities.incrementAndGet()) } } as T

  /** The icon for [model]; a model kind without a converter is an error. */
  fun createIcon(model: IconModel): Icon {
    @Suppress("UNCHECKED_CAST")
    val converter = converters.getByKey2(model.javaClass) as ProtocolIconConverter<Icon, IconModel>
    return converter.createIcon(model, this)
  }

  /** The model for [icon], or null when no converter knows its kind (or the converter gives none). */
  fun createModel(icon: Icon): IconModel? {
    @Suppress("UNCHECKED_CAST")
    val converter = runCatching { converters.getByKey1(icon.javaClass) }.getOrNull() as ProtocolIconConverter<Icon, IconModel>?
    return converter?.createModel(icon, this)
  }
}
