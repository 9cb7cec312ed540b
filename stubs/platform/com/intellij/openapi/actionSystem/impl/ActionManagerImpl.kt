// Stand-in for the IDE platform: the action registry: <action> and <group> elements of plugin.xml, their classes
// created on first request, group membership from nesting and <add-to-group>, and actions registered at run time.
package com.intellij.openapi.actionSystem.impl

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import org.w3c.dom.Element
import java.util.concurrent.ConcurrentHashMap

open class ActionManagerImpl : com.intellij.openapi.actionSystem.ex.ActionManagerEx() {
  private val declared = LinkedHashMap<String, PluginDescriptor.ExtensionElement>()
  private val parentGroups = HashMap<String, MutableList<String>>()
  private val actions = ConcurrentHashMap<String, AnAction>()
  private val ids = ConcurrentHashMap<AnAction, String>()
  private val descriptor: PluginDescriptor? = runCatching { PluginDescriptor.current() }.getOrNull()

  init {
    for (element in descriptor?.actions.orEmpty()) {
      val id = element.attributes["id"] ?: continue
      declared[id] = element
      (element.element.parentNode as? Element)?.takeIf { it.tagName == "group" }?.getAttribute("id")?.takeIf { it.isNotEmpty() }
        ?.let { parentGroups.getOrPut(id) { ArrayList() }.add(it) }
      val childNodes = element.element.childNodes
      for (i in 0 until childNodes.length) {
        val child = childNodes.item(i) as? Element ?: continue
        // Only the group id of add-to-group is read here, while the platform also places the
        // action by the anchor and relative-to-action attributes; separator and reference children
        // of a group are not read either.
        if (child.tagName == "add-to-group") parentGroups.getOrPut(id) { ArrayList() }.add(child.getAttribute("group-id"))
      }
    }
    // Plug-ins change the loaded actions through their configuration customizers.
    val registrar = com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar.of(this)
    for (customizer in ActionConfigurationCustomizer.EP.extensionList) {
      if (customizer is ActionConfigurationCustomizer.LightCustomizeStrategy) kotlinx.coroutines.runBlocking { customizer.customize(registrar) }
    }
  }

  override fun getAction(actionId: String): AnAction? = actions[actionId] ?: synchronized(this) {
    actions[actionId] ?: declared[actionId]?.let { create(actionId, it) }
  }

  private fun create(id: String, element: PluginDescriptor.ExtensionElement): AnAction {
    val className = element.attributes["class"]
    val action = if (className != null) {
      val constructor = Class.forName(className, true, descriptor!!.classLoader).getDeclaredConstructor()
      constructor.isAccessible = true
      constructor.newInstance() as AnAction
    }
    else DefaultActionGroup().also { group -> group.isPopup = element.attributes["popup"].toBoolean() }
    element.attributes["text"]?.let { action.templatePresentation.text = it }
    element.attributes["description"]?.let { action.templatePresentation.description = it }
    if (action is DefaultActionGroup) {
      declared.filterKeys { parentGroups[it].orEmpty().contains(id) }.keys.forEach { child -> getAction(child)?.let(action::add) }
    }
    actions[id] = action
    ids[action] = id
    return action
  }

  override fun getId(action: AnAction): String? = ids[action]

  override fun isGroup(actionId: String): Boolean =
    declared[actionId]?.element?.tagName == "group" || actions[actionId] is ActionGroup

  /** The ids of the groups the action is declared in or added to. */
  fun groupIds(actionId: String): List<String> = parentGroups[actionId].orEmpty()

  /**
   * A second action under an id already registered silently replaces the first here, while the
   * platform's manager reports the taken id as an error.
   */
  override fun registerAction(actionId: String, action: AnAction) {
    actions[actionId] = action
    ids[action] = actionId
  }

  override fun unregisterAction(actionId: String) {
    actions.remove(actionId)?.let { ids.remove(it) }
  }

  override fun getActionIdList(idPrefix: String): List<String> =
    (declared.keys + actions.keys).filter { it.startsWith(idPrefix) }.distinct()

  companion object {
    @JvmStatic
    fun getInstanceEx(): ActionManagerImpl = getInstance() as ActionManagerImpl
  }
}
