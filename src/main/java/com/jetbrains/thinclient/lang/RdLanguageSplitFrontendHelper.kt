/*
 * Merges the module and extension report the backend returns over RPC with the one built locally
 * from the frontend plugin descriptor. Modules are joined by name and tagged COMMON, BE or FE by
 * which side reports them. Each extension is then flagged by whether its WhereItRuns allows that
 * tag. Missing mandatory extensions are joined by extension point name.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

/**
 * Collects the modules info of a frontend plugin descriptor
 * together with the one fetched from the backend.
 */
object RdLanguageSplitFrontendHelper {
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val modulesInfoBackend = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)
    // The local side is scanned as FE, so its modules carry that type before merging.
    val modulesInfoFrontend = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE)
      .collectModulesInfo(frontendPluginDescriptor)

    val collectedAllModulesInfo = ArrayList<RdLanguageSplitHelper.Companion.ModuleInfo>()
    // associateBy keeps the last entry when a side repeats a module name.
    val backendModuleInfoMap: Map<String, RdLanguageSplitHelper.Companion.ModuleInfo> = modulesInfoBackend.modules.associateBy { it.moduleName }
    val frontendModuleInfoMap: Map<String, RdLanguageSplitHelper.Companion.ModuleInfo> = modulesInfoFrontend.modules.associateBy { it.moduleName }
    (backendModuleInfoMap.keys + frontendModuleInfoMap.keys)
      .forEach {
        // A name found in both maps becomes COMMON. The else branch cannot run, because every key
        // comes from the union of the two key sets.
        val moduleType = when {
          it in backendModuleInfoMap && it in frontendModuleInfoMap -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
          it in backendModuleInfoMap -> RdLanguageSplitHelper.Companion.ModuleType.BE
          it in frontendModuleInfoMap -> RdLanguageSplitHelper.Companion.ModuleType.FE
          else -> error("It can never happen. name: $it")
        }
        // When both sides have the module, the backend record supplies the extensions and the
        // frontend's are dropped. The !! holds because the key is in at least one map.
        val moduleInfo = backendModuleInfoMap[it] ?: frontendModuleInfoMap[it]!!
        collectedAllModulesInfo.add(
          RdLanguageSplitHelper.Companion.ModuleInfo(
            moduleInfo.moduleName,
            moduleType, moduleInfo.extensions.map {
              // For example, an extension in an FE module whose WhereItRuns does not allow FE gets
              // false here.
              RdLanguageSplitHelper.Companion.ExtensionInfo(it.epName, it.whereItRuns,
                                                            it.whereItRuns.allowedTypes.contains(moduleType), it.severity, it.implementationList)
            }))
      }
    val missingMandatoryExtensions: ArrayList<RdLanguageSplitHelper.Companion.ExtensionInfo> = ArrayList()
    val backendMissingMandatoryExtensionsMap = modulesInfoBackend.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingMandatoryExtensionsMap = modulesInfoFrontend.missingMandatoryExtensions.associateBy { it.epName }
    (backendMissingMandatoryExtensionsMap.keys + frontendMissingMandatoryExtensionsMap.keys).forEach {
      // As with modules, the backend entry wins on a shared name.
      val missingMandatoryExtension = backendMissingMandatoryExtensionsMap[it] ?: frontendMissingMandatoryExtensionsMap[it]!!
      // a COMMON extension counts as missing only when both sides report it
      if (missingMandatoryExtension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON ||
       (it in backendMissingMandatoryExtensionsMap && it in frontendMissingMandatoryExtensionsMap)) {
        // Missing extensions that are not COMMON are kept whichever side reports them.
        missingMandatoryExtensions.add(missingMandatoryExtension)
      }
    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(collectedAllModulesInfo, missingMandatoryExtensions)
  }
}
