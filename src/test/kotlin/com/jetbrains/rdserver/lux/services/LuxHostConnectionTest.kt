/*
 * Checks that, with rdserver.lux.pumping.enabled set, a client joined over one side of a protocol
 * pair gets a LuxHostConnection whose model may be pumped in any modality. The property is cleared
 * after each test so it cannot affect others.
 */
package com.jetbrains.rdserver.lux.services

import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import com.jetbrains.rdserver.protocolPair
import com.jetbrains.rdserver.waitFor
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertTrue

/** A client's lux connection, set up as the client joins. */
class LuxHostConnectionTest : PluginTest(pluginXml("")) {
  @AfterEach
  fun clearSetting() {
    System.clearProperty("rdserver.lux.pumping.enabled")
  }

  @Test
  fun `with pumping enabled the client's lux model is handled in any modality`() {
    System.setProperty("rdserver.lux.pumping.enabled", "true")
    val connection = LuxHostConnection.getInstance(joinClient(lifetime, protocolPair(lifetime).first))
    // The check is wrapped in waitFor, so it need not hold at the exact moment getInstance
    // returns.
    assertTrue(waitFor { PermittedModalityProtocolEntities.getInstance().isAnyModalityPumpingAllowed(connection.model) })
  }
}
