/*
 * Checks collectAllModulesInfo, which takes a frontend plug-in descriptor and a backend plug-in
 * id. It reports the modules with their extensions, and the mandatory extensions that no side
 * registers. The class's plugin.xml is the loaded plug-in, so in the first test both ids name it,
 * while an id that names no loaded plug-in makes the second test fail.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rdserver.PluginTest
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

/** Frontend and backend views of a split language plug-in merged by the first-commit helper. */
class RdLanguageSplitFrontendHelperTest : PluginTest("""
    <idea-plugin>
      <id>test.lang</id>
      <extensions defaultNs="com.intellij">
        <applicationService serviceImplementation="com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc"/>
        <fileType implementationClass="test.TestFileType"/>
        <editorTypedHandler implementationClass="test.TestTypedHandler"/>
      </extensions>
    </idea-plugin>
  """) {

  /**
   * A descriptor carrying only an id, an enabled flag and no product code.
   */
  private fun descriptor(id: String) = object : IdeaPluginDescriptor {
    override fun getPluginId(): PluginId = PluginId.getId(id)

    override fun isEnabled(): Boolean = true

    override fun getProductCode(): String? = null
  }

  @Test
  fun `a module on both sides is common, and a common mandatory extension both lack counts once`() {
    val info = runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(descriptor("test.lang"), "test.lang") }
    val module = info.modules.single()
    assertEquals("test.lang", module.moduleName)
    assertEquals(ModuleType.COMMON, module.moduleType)
    val byEp = module.extensions.associateBy { it.epName }
    // editorTypedHandler is marked allowed, and fileType keeps its single implementation class
    // from the XML.
    assertEquals(true, byEp.getValue("com.intellij.editorTypedHandler").isAllowed)
    assertEquals(listOf("test.TestFileType"), byEp.getValue("com.intellij.fileType").implementationList)
    // parserDefinition appears nowhere in the XML and is the only mandatory extension reported
    // missing.
    assertEquals(listOf("com.intellij.lang.parserDefinition"), info.missingMandatoryExtensions.map { it.epName })
  }

  @Test
  fun `a backend plug-in that is not loaded fails the collection`() {
    assertFailsWith<IllegalArgumentException> {
      // other.plugin is not a loaded plug-in, and the helper throws IllegalArgumentException.
      runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(descriptor("test.lang"), "other.plugin") }
    }
  }
}
