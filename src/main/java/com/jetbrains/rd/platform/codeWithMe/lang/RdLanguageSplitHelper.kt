package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptor

/**
 * Tells, for a language plug-in split between frontend and backend, which of its modules register which
 * extensions, whether each extension may run on the side its module runs on, and which mandatory extensions
 * no module registers. [moduleType] is the side this helper collects for.
 */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /**
   * Collects the extensions [descriptor] registers (the running plug-in's descriptor when its id matches).
   * The plug-in counts as one module named by its id.
   */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val moduleName = descriptor.pluginId.idString
    val running = runCatching { PluginDescriptor.current() }.getOrNull()?.takeIf { it.pluginId == moduleName }
    val registered: Map<String, List<String>> = running?.extensions.orEmpty().mapValues { (_, list) ->
      list.mapNotNull { it.attributes["implementation"] ?: it.attributes["implementationClass"] ?: it.attributes["serviceImplementation"] }
    }
    val extensions = registered.map { (epName, implementations) ->
      val whereItRuns = whereItRuns(epName)
      ExtensionInfo(epName, whereItRuns, whereItRuns.allowedTypes.contains(moduleType), severity(epName), implementations)
    }
    val missing = MANDATORY_EXTENSIONS.filter { (epName, _) -> epName !in registered }
      .map { (epName, whereItRuns) -> ExtensionInfo(epName, whereItRuns, whereItRuns.allowedTypes.contains(moduleType), Severity.ERROR, emptyList()) }
    return ModulesInfo(listOf(ModuleInfo(moduleName, moduleType, extensions)), missing)
  }

  companion object {
    /** The side a module is loaded on. */
    enum class ModuleType { FE, BE, COMMON }

    /** Where an extension point's extensions run, and so which modules may register them. */
    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    enum class Severity { WARNING, ERROR }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isAllowed: Boolean,
      val severity: Severity,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)

    /** Extension points a split language plug-in has to register, with the side they run on. */
    private val MANDATORY_EXTENSIONS = listOf(
      "com.intellij.lang.parserDefinition" to WhereItRuns.COMMON,
      "com.intellij.fileType" to WhereItRuns.COMMON,
    )

    /** Last name parts of the extension points that are the language's base (com.intellij.lang.parserDefinition...). */
    private val COMMON_EXTENSIONS = setOf("fileType", "parserDefinition", "syntaxHighlighterFactory")

    /** Editor and UI extensions run on the frontend, analysis ones on the backend, the language's base on both. */
    fun whereItRuns(epName: String): WhereItRuns {
      val name = epName.substringAfterLast('.')
      return when {
        name in COMMON_EXTENSIONS -> WhereItRuns.COMMON
        name.startsWith("editor") || name.contains("Typed", ignoreCase = true) || name.contains("colorSettingsPage") || name.contains("braceMatcher") -> WhereItRuns.FRONTEND
        else -> WhereItRuns.BACKEND
      }
    }

    private fun severity(epName: String): Severity =
      if (MANDATORY_EXTENSIONS.any { it.first == epName }) Severity.ERROR else Severity.WARNING
  }
}
