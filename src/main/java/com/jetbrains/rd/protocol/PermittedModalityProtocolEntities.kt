package com.jetbrains.rd.protocol

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * Protocol entities whose messages may be handled while a modal dialog is shown, whatever its modality: the
 * protocol's messages are otherwise held back until the modal state they were sent in is left.
 */
@Service(Service.Level.APP)
class PermittedModalityProtocolEntities {
  private val entities: MutableSet<Any> = ConcurrentHashMap.newKeySet()

  /** Lets [entity]'s messages be handled in any modality for as long as [lifetime] lives. */
  fun allowAnyModalityPumpingUnder(lifetime: Lifetime, entity: Any) {
    lifetime.bracketIfAlive({ entities.add(entity) }, { entities.remove(entity) })
  }

  fun isAnyModalityPumpingAllowed(entity: Any): Boolean = entity in entities

  companion object {
    @JvmStatic
    fun getInstance(): PermittedModalityProtocolEntities = service()
  }
}
