/*
 * Checks how settings items are built from stored servers and how applying drops data of servers
 * that are no longer listed, using only WebServerConfig objects built in memory.
 */
package com.jetbrains.plugins.webDeployment

import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable
import com.jetbrains.plugins.webDeployment.ui.config.SettingsGroupedDeployable
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Rules of the deployment settings page that hold before any setting is stored. */
class DeploymentSettingsRulesTest {
  /**
   * Each call takes a new id from getNextId, so two servers never share a key in the data maps.
   */
  private fun server(name: String) = WebServerConfig(WebServerConfig.getNextId()).also { it.name = name }

  @Test
  fun `a stored single server is edited as a one-server item and a stored group as a group of copies`() {
    val single = SettingsGroupedDeployable.wrap(WebServerGroupingWrap.wrap(server("alone")))
    assertTrue(single.isSingleServer)
    assertEquals(listOf("alone"), single.deployables.map { it.name })
    // A server wrapped on its own is not marked as belonging to a group.
    assertFalse(single.deployables.single().isInGroup)

    val members = listOf(server("a"), server("b"))
    val group = SettingsGroupedDeployable.wrap(WebServerGroupingWrap.create("both", members, false))
    assertFalse(group.isSingleServer)
    assertEquals("both", group.name)
    assertEquals(listOf("a", "b"), group.deployables.map { it.name })
    assertTrue(group.deployables.all { it.isInGroup })
    group.deployables.first().setName("renamed")
    // Renaming the edited item leaves the stored member unchanged, which shows the group holds
    // copies.
    assertEquals("a", members.first().name, "edits go to the copy, not to the stored server")
  }

  @Test
  fun `applying keeps only the data of servers still listed, in groups or alone`() {
    val alone = SettingsGroupedDeployable.wrap(WebServerGroupingWrap.wrap(server("alone")))
    val group = SettingsGroupedDeployable.wrap(WebServerGroupingWrap.create("g", listOf(server("member")), false))
    val aloneId = alone.deployables.single().id
    val memberId = group.deployables.single().id
    // "removed-server" matches no listed id, so it is the entry that must be dropped.
    val data = mapOf(aloneId to "a", memberId to "m", "removed-server" to "x")
    // Ids from single items and from group members both count, so entries for "alone" and "member"
    // survive.
    assertEquals(mapOf(aloneId to "a", memberId to "m"), DeploymentConfigurable.filterExistingServers(data, listOf(alone, group)))
  }
}
