package com.jetbrains.rd.platform.codeWithMe.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** Byte counts of one wire, kept up by the wire. */
class WireStats(val name: String) {
  val sentBytes = AtomicLong()
  val receivedBytes = AtomicLong()
}

/** The wires whose traffic is shown: each is listed while its lifetime lasts. */
@Service(Service.Level.APP)
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<WireStats>()

  fun register(lifetime: Lifetime, stats: WireStats) {
    wires.add(stats)
    lifetime.onTermination { wires.remove(stats) }
  }

  fun getRegisteredWires(): List<WireStats> = wires.toList()

  companion object {
    @JvmStatic
    fun getInstance(): WireStatsRegistryService = ApplicationManager.getApplication().getService(WireStatsRegistryService::class.java)
  }
}
