package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.LxImageContent
import com.jetbrains.rd.ide.model.LxPngImageContent
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCacheBackendOnItemsRemovedClosure
import com.jetbrains.rd.platform.codeWithMe.util.SizeBoundedLRUCache
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The host side of the UI shown to clients: the windows shown through lux, by id, and the images sent for them. */
@Service(Service.Level.APP)
class LuxHostService {
  private val lifetime = LifetimeDefinition()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val lastId = AtomicInteger()

  /** The adapter of the host's main window, bound to the controller when its client asks to see that window. */
  @Volatile
  var mainWindow: LuxComponentAdapter? = null

  /**
   * Images sent to clients, by id, up to [IMAGE_CACHE_SIZE] bytes of encoded pixels; those pushed out are dropped from
   * the clients' caches as well.
   */
  val imageCache: SizeBoundedLRUCache<LxImageContent> = SizeBoundedLRUCache(
    IMAGE_CACHE_SIZE,
    { content -> ((content as? LxPngImageContent)?.bytes?.size ?: 0).toLong() },
    LuxImageCacheBackendOnItemsRemovedClosure { items -> lifetime.coroutineScope.launch(block = LuxHostServiceClosure3x1(items)) }
  )

  /** Gives [adapter] an id, under which it is known until [adapterLifetime] ends. */
  fun register(adapterLifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = lastId.incrementAndGet()
    adapters[id] = adapter
    adapterLifetime.onTermination {
      adapters.remove(id)
      if (mainWindow === adapter) mainWindow = null
    }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Shows [adapter]'s window to the controlling client, if one is connected and binding is on. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (!isBindingEnabled()) return
    val controller = ApplicationManager.getApplication().getControllerSessionOrNull() ?: return
    adapter.bindTo(LuxHostConnection.getInstance(controller))
  }

  companion object {
    private const val IMAGE_CACHE_SIZE = 64L * 1024 * 1024

    /** Whether the welcome frame waits for a client to join instead of showing at the host's start. */
    @Volatile
    @JvmStatic
    var isWelcomeFrameShowingPostponed: Boolean = false
      private set

    /** The host started without a project: its welcome frame is shown when a client joins, not now. */
    @JvmStatic
    fun postponeWelcomeFrameShowing() {
      isWelcomeFrameShowingPostponed = true
    }

    @JvmStatic
    fun getInstance(): LuxHostService = service()

    /** Whether host windows are shown to clients through lux at all. */
    @JvmStatic
    fun isBindingEnabled(): Boolean = Registry.`is`("rdserver.lux.binding.enabled", true)

    /**
     * Whether each connection lets its lux model's messages be handled in any modality, so that a client can work a host
     * window while a modal dialog is open.
     */
    @JvmStatic
    fun isPumpingEnabled(): Boolean = Registry.`is`("rdserver.lux.pumping.enabled", false)
  }
}
