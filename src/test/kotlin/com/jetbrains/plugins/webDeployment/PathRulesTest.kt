/*
 * Tests the containment and validation rules of mapping and exclusion entries on plain path
 * strings, with no project or services.
 */
package com.jetbrains.plugins.webDeployment

import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping
import com.jetbrains.plugins.webDeployment.config.ExcludedPath
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The rules of the mapping and exclusion entries that the settings hold, which need no settings service. */
class PathRulesTest {
  /**
   * File(...).path uses the platform's separator, so the expected paths match on Windows as well.
   */
  private val web = File("/home/user/project/web").path

  @Test
  fun `a mapping covers its folder and what is below it, not a sibling that only starts with its name`() {
    val mapping = DeploymentPathMapping(web, "/site", "/")
    assertTrue(mapping.isParentForLocalPath(File(web, "css/site.css").path, false))
    assertTrue(mapping.isParentForLocalPath(web, false))
    assertFalse(mapping.isParentForLocalPath(web, true), "strictly below excludes the folder itself")
    // "webapp" starts with "web" but is a sibling folder, so the check must compare whole path
    // segments.
    assertFalse(mapping.isParentForLocalPath(File("/home/user/project/webapp/x.txt").path, false))
  }

  @Test
  fun `a local exclusion covers its subtree only, and a server exclusion never covers a local path`() {
    val tmp = File(web, "tmp").path
    assertTrue(ExcludedPath(tmp, true).isParentForLocalPath(File(tmp, "cache.bin").path))
    assertFalse(ExcludedPath(tmp, true).isParentForLocalPath(File(web, "tmpfiles/a").path))
    assertFalse(ExcludedPath(tmp, false).isParentForLocalPath(File(tmp, "cache.bin").path))
    // An exclusion with an empty path covers nothing.
    assertFalse(ExcludedPath("", true).isParentForLocalPath(File(tmp, "cache.bin").path))
  }

  @Test
  fun `a deploy path must be given, and over a protocol must not hold a backslash`() {
    // A blank path is rejected whether or not it goes over a protocol; a non-null result means an
    // error.
    assertNotNull(DeploymentPathMapping.validateDeployPath(" ", false))
    assertNotNull(DeploymentPathMapping.validateDeployPath("site\\css", true))
    // A backslash is accepted when the path does not go over a protocol.
    assertNull(DeploymentPathMapping.validateDeployPath("site\\css", false))
    assertNull(DeploymentPathMapping.validateDeployPath("/site/css", true))
  }
}
