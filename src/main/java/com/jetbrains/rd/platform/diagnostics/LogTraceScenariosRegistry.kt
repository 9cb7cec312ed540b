/*
 * Application service that works out which named trace scenarios are enabled and raises the
 * java.util.logging level of their categories to FINER. The enabled names come from a JVM system
 * property plus a comma-joined string in PropertiesComponent, and are looked up in the shared
 * allValues map. When the app frame is created, holder classes from the extension point are
 * initialized in the background, then a sync runs on the EDT. Each sync restores the levels it
 * changed last time before raising the new set, and syncs can run at once or be debounced through
 * an alarm.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.RequiredElement
import com.intellij.util.SingleAlarm
import com.intellij.util.application
import com.intellij.util.xmlb.annotations.Attribute
import com.jetbrains.rd.util.concurrentMapOf
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.TestOnly

@Service
class LogTraceScenariosRegistry(val scope: CoroutineScope) {
  companion object {
    private val HOLDER_EP_NAME = ExtensionPointName.create<HolderEpBean>("com.intellij.rd.platform.traceScenarioHolder")

    private val logger = Logger.getInstance(LogTraceScenariosRegistry::class.java)

    /**
     * Keyed by scenario name, so a saved or forced name with no entry here is silently skipped by
     * enabledScenarios.
     */
    val allValues = concurrentMapOf<String, LogTraceScenarioBase>()

    private const val TRACE_SCENARIOS_KEY = "rider.trace.scenarios"
    private const val TRACE_SCENARIOS_REGISTRY_KEY = "rd.forced.trace.scenarios"

    private const val delimiter = ","

    val TRACE_CATEGORIES_LISTENER_EP_NAME = ExtensionPointName<LogTraceCategoriesListener>("com.intellij.rd.platform.logTraceCategoriesListener")

    // Eagerly initializes every registered holder object and its nested objects
    fun loadTraceScenarioHolders() {
      // A failing holder is logged and skipped, so the other holders still load.
      for (item in HOLDER_EP_NAME.filterableLazySequence()) {
        try {
          val holder = item.instance ?: continue
          // Loading with initialize set to true through the plugin's class loader runs the class's
          // static initialization.
          val c = Class.forName(holder.implementation, true, item.pluginDescriptor.pluginClassLoader).kotlin
          c.objectInstance // yes, we want to initialise it
          val instances = c.nestedClasses.map { it.objectInstance }
          // do nothing with instances since the classes has been already initialized
        }
        catch (t: Throwable) {
          logger.error("Failed to load trace category ${item.implementationClassName}", t)
        }
      }
    }

    fun getInstance(): LogTraceScenariosRegistry = application.getService(LogTraceScenariosRegistry::class.java)

    /**
     * The JvmName avoids a JVM getter named getInstance, which would clash with the companion
     * function of that name.
     */
    @get:JvmName("instance") val instance: LogTraceScenariosRegistry get() = getInstance()
  }

  class HolderEpBean {
    @Attribute
    @RequiredElement
    var implementation: String = ""
  }

  class LogTraceScenariosInitializer : AppLifecycleListener {

    override fun appFrameCreated(commandLineArgs: List<String>) {
      // don't need to block the EDT
      getInstance().scope.launch(Dispatchers.Default) {
        loadTraceScenarioHolders()
        withContext(Dispatchers.EDT) {
          getInstance().synchronizeToLogger(true)
        }
      }
    }

  }

  /**
   * Backs the debounced path: synchronizeToLogger(false) requests it, and it runs a full sync
   * after the 100 ms delay.
   */
  private val syncAlarm = SingleAlarm({ synchronizeToLogger(true) }, 100)

  @TestOnly
  fun registerAndSaveScenario(lifetime: Lifetime, traceScenario: LogTraceScenarioBase) {
    // Setup adds the scenario and saves it as enabled; termination removes it from the map and
    // saves the remaining enabled names.
    lifetime.bracketOrThrowEx({
                                val prevValue = allValues.putIfAbsent(traceScenario.name, traceScenario)
                                assert(prevValue == null) { "$traceScenario already set: $prevValue" }
                                val current = enabledScenarios()
                                val names = (current + traceScenario).map { it.name }
                                save(names)
                                val contains = enabledScenarios().contains(traceScenario)
                                assert(contains) { "enabledScenarios do not contain $traceScenario after manual installation" }
                                current
                              }, {
                                val success = allValues.remove(traceScenario.name, traceScenario)
                                assert(success) { "Failed to remove trace scenario: $traceScenario from the map" }
                                val enabledScenarios = enabledScenarios()
                                assert(!enabledScenarios.contains(traceScenario)) { "enabledScenarios still contain $traceScenario after removing" }
                                val names = enabledScenarios.map { it.name }
                                save(names)
                              })
  }

  fun enabledScenarios(): List<LogTraceScenarioBase> {
    // The added delimiter separates the forced names from the saved ones: forced "a" and saved
    // "b,c" give "a,b,c". With no property, the leading empty name matches nothing.
    val systemPropertyScenario = System.getProperty(TRACE_SCENARIOS_REGISTRY_KEY, "") + delimiter
    val savedScenarios = PropertiesComponent.getInstance().getValue(TRACE_SCENARIOS_KEY, "")
    val all = systemPropertyScenario + savedScenarios
    // A name present in both sources is kept twice, because nothing here removes duplicates.
    return all.split(delimiter).mapNotNull { allValues[it] }.sorted() // deterministic order
  }

  fun save(enabledScenarios: List<String>) {
    val newEnabledScenarios = enabledScenarios.joinToString(delimiter)
    logger.info("save trace enabled scenarios: $newEnabledScenarios")
    PropertiesComponent.getInstance().setValue(TRACE_SCENARIOS_KEY, newEnabledScenarios)
    synchronizeToLogger(true) //not sure if should be sync
  }

  fun synchronizeToLogger(immediately: Boolean = false) {
    if (immediately) {
      // Cancelling first stops a pending debounced run from repeating the sync just done.
      syncAlarm.cancelAllRequests()
      synchronizeToLoggerImmediately()
    }
    else {
      syncAlarm.request()
    }
  }

  /**
   * Holds the levels from before the last sync, so the next sync can undo its changes.
   */
  private val categoriesOldLevels = hashMapOf<java.util.logging.Logger, Level>()

  // synchronous
  private fun synchronizeToLoggerImmediately() {
    val enabledScenarios = enabledScenarios()
    // distinct matters: a repeated category would otherwise record FINER as its own old level.
    val traceCategories = enabledScenarios.flatMap { it.categories }.distinct().sorted()

    updateTraceCategories(traceCategories)

    // Restoring every level first makes categories dropped since the last sync go back to their
    // earlier level.
    categoriesOldLevels.forEach { (categoryLogger, oldLevel) ->
      categoryLogger.level = oldLevel
    }
    categoriesOldLevels.clear()
    traceCategories.forEach {
      val categoryLogger = java.util.logging.Logger.getLogger(it)
      // The level read here may be null, meaning inherited, and restoring null later makes the
      // logger inherit again.
      categoriesOldLevels[categoryLogger] = categoryLogger.level
      categoryLogger.level = Level.FINER
    }
  }

  private fun updateTraceCategories(traceCategories: List<String>) {
    TRACE_CATEGORIES_LISTENER_EP_NAME.extensions.forEach {
      it.traceCategoriesUpdated(traceCategories)
    }
  }
}
