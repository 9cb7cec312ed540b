package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.LuxModel
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One client's side of lux: the host windows bound to that client and the images its cache holds. It lives as long as
 * the client's session.
 */
@Service(Service.Level.APP)
class LuxHostConnection(val session: ClientAppSession) : Disposable {
  private val lifetimeDefinition = LifetimeDefinition()
  val lifetime: Lifetime get() = lifetimeDefinition

  /** The lux model on the client's protocol. */
  val model: LuxModel by lazy { session.protocol.luxModel }

  val hostService: LuxHostService get() = LuxHostService.getInstance()

  private val adapters = ConcurrentHashMap<LuxComponentAdapter, LuxGraphicsAdapter>()
  private val imagesInClientCache: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  init {
    instances.add(this)
    lifetimeDefinition.onTermination { instances.remove(this) }
    lifetimeDefinition.coroutineScope.launch(block = LuxHostConnectionClosure2(this))
  }

  /** Shows [adapter]'s window, described by [panel], to this client until [bindingLifetime] ends. */
  fun bindAdapter(bindingLifetime: Lifetime, adapter: LuxComponentAdapter, panel: LxPanel): LuxGraphicsAdapter {
    val graphicsAdapter = LuxGraphicsAdapter(this, adapter, panel)
    adapters[adapter] = graphicsAdapter
    model.components[adapter.luxId] = panel
    bindingLifetime.onTermination {
      adapters.remove(adapter)
      model.components.remove(adapter.luxId)
    }
    return graphicsAdapter
  }

  /** The graphics [adapter]'s window is painted with for this client, while it is bound. */
  fun getGraphicsAdapter(adapter: LuxComponentAdapter): LuxGraphicsAdapter? = adapters[adapter]

  /** Notes that the client now holds image [id]; false when it held it already. */
  fun addItemToCache(id: Int): Boolean = imagesInClientCache.add(id)

  /** Tells the client to drop those of [items] it holds. */
  fun removeItemsFromCache(items: List<Int>) {
    val held = items.filter { imagesInClientCache.remove(it) }
    if (held.isNotEmpty()) model.cleanImagesFromCache.fire(held)
  }

  override fun dispose() {
    lifetimeDefinition.terminate()
  }

  override fun toString(): String = "LuxHostConnection(" + session.clientId + ")"

  companion object {
    private val instances = CopyOnWriteArrayList<LuxHostConnection>()

    /** The connections of all clients now joined. */
    val allInstances: List<LuxHostConnection> get() = instances

    @JvmStatic
    fun getInstance(session: ClientAppSession): LuxHostConnection = session.getService(LuxHostConnection::class.java)
  }
}
