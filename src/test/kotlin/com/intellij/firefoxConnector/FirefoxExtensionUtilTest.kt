package com.intellij.firefoxConnector

import com.intellij.firefoxConnector.configuration.FirefoxExtensionUtil
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The installed extension's version is read from its install.rdf; a missing or broken file gives none. */
class FirefoxExtensionUtilTest {
  @Test
  fun `the version comes from the RDF description`() {
    val dir = Files.createTempDirectory("ff")
    val rdf = Files.writeString(dir.resolve("install.rdf"), """
      <RDF xmlns="http://www.w3.org/1999/02/22-rdf-syntax-ns#" xmlns:em="http://www.mozilla.org/2004/em-rdf#">
        <Description about="urn:mozilla:install-manifest">
          <em:id>firefox-connector@jetbrains.com</em:id>
          <em:version>0.6.2</em:version>
        </Description>
      </RDF>""".trimIndent())
    assertEquals("0.6.2", FirefoxExtensionUtil.getExtensionVersion(rdf.toFile()))

    assertNull(FirefoxExtensionUtil.getExtensionVersion(Files.writeString(dir.resolve("broken.rdf"), "<RDF").toFile()))
    assertNull(FirefoxExtensionUtil.getExtensionVersion(dir.resolve("missing.rdf").toFile()))
  }
}
