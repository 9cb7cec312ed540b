// Stand-in for the IDE platform: the plug-in descriptor (META-INF/plugin.xml) as read by the launcher: services,
// extension points and extensions, actions and listeners, with extensions created once on first request.
package com.intellij.ide.plugins

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ServiceContainer
import org.w3c.dom.Element
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory

class PluginDescriptor(val classLoader: ClassLoader, root: Element) {
  class ExtensionElement(val attributes: Map<String, String>, val element: Element)

  /** The class loader of the plug-in's classes. */
  val pluginClassLoader: ClassLoader get() = classLoader

  /**
   * Without an <id> the id is fixed to "remote-development"; the platform falls back to the
   * plug-in's <name>.
   */
  val pluginId: String = root.child("id")?.textContent?.trim() ?: "remote-development"
  val applicationServices = HashMap<String, String>()
  val projectServices = HashMap<String, String>()
  val extensionPoints = HashMap<String, String>()
  val extensions = LinkedHashMap<String, MutableList<ExtensionElement>>()
  val actions = ArrayList<ExtensionElement>()
  val applicationListeners = ArrayList<ExtensionElement>()
  val projectListeners = ArrayList<ExtensionElement>()
  private val instances = ConcurrentHashMap<String, List<Any>>()

  init {
    for (points in root.children("extensionPoints")) {
      for (point in points.children("extensionPoint")) {
        val name = point.getAttribute("qualifiedName").ifEmpty { pluginId + "." + point.getAttribute("name") }
        extensionPoints[name] = point.getAttribute("beanClass").ifEmpty { point.getAttribute("interface") }
      }
    }
    for (block in root.children("extensions")) {
      // Reads defaultNs or xmlns, not the platform's defaultExtensionNs attribute, so extensions
      // under any other namespace end up under com.intellij.
      val ns = block.getAttribute("defaultNs").ifEmpty { block.getAttribute("xmlns").ifEmpty { "com.intellij" } }
      for (ext in block.children()) {
        val attributes = ext.attributeMap()
        when (ext.tagName) {
          "applicationService" -> register(applicationServices, attributes)
          "projectService" -> register(projectServices, attributes)
        }
        extensions.getOrPut(if ('.' in ext.tagName && ext.tagName.startsWith("com.")) ext.tagName else "$ns.${ext.tagName}") { ArrayList() }
          .add(ExtensionElement(attributes, ext))
      }
    }
    root.children("actions").flatMap { it.descendants() }.filter { it.tagName == "action" || it.tagName == "group" }
      .forEach { actions.add(ExtensionElement(it.attributeMap(), it)) }
    root.children("applicationListeners").flatMap { it.children("listener") }.forEach { applicationListeners.add(ExtensionElement(it.attributeMap(), it)) }
    root.children("projectListeners").flatMap { it.children("listener") }.forEach { projectListeners.add(ExtensionElement(it.attributeMap(), it)) }
  }

  private fun register(target: MutableMap<String, String>, attributes: Map<String, String>) {
    val impl = attributes["serviceImplementation"] ?: return
    target[attributes["serviceInterface"] ?: impl] = impl
  }

  /** The extensions registered for [epName], created once; bean extension points get their attributes set. */
  fun <T> getExtensions(epName: String, owner: ComponentManager = ApplicationManager.getApplication()): List<T> {
    // Cached by epName alone, so the instances made for the first owner are handed to every later
    // owner; the platform keeps extensions per application or project.
    @Suppress("UNCHECKED_CAST")
    return instances.computeIfAbsent(epName) { name ->
      extensions[name].orEmpty().map { createExtension(name, it, owner) }
    } as List<T>
  }

  /** New instances of the extensions registered for [epName], for one owner such as a project. */
  fun <T> createExtensions(epName: String, owner: ComponentManager): List<T> {
    @Suppress("UNCHECKED_CAST")
    return extensions[epName].orEmpty().map { createExtension(epName, it, owner) as T }
  }

  private fun createExtension(epName: String, ext: ExtensionElement, owner: ComponentManager): Any {
    val beanClass = extensionPoints[epName]?.takeIf { it.isNotEmpty() }?.let { Class.forName(it, true, classLoader) }
    val implName = ext.attributes["implementation"] ?: ext.attributes["implementationClass"] ?: ext.attributes["instance"]
      ?: ext.attributes["serviceImplementation"]
    if (beanClass != null && (implName == null || !beanClass.isInterface && !java.lang.reflect.Modifier.isAbstract(beanClass.modifiers))) {
      val bean = ServiceContainer.instantiate(owner, beanClass)
      for ((name, value) in ext.attributes + ("pluginDescriptor" to "")) setField(bean, name, value)
      return bean
    }
    requireNotNull(implName) { "extension of $epName names no class" }
    return ServiceContainer.instantiate(owner, Class.forName(implName, true, classLoader))
  }

  /**
   * Matches an attribute to a field by the field's own name and fills only String, boolean, int
   * and PluginDescriptor fields, leaving others unset; the platform binds attributes through the
   * bean's annotations, so a field annotated with another attribute name stays empty here.
   */
  private fun setField(bean: Any, name: String, value: String) {
    var cl: Class<*>? = bean.javaClass
    while (cl != null) {
      val field = cl.declaredFields.firstOrNull { it.name == name } ?: run { cl = cl!!.superclass; null } ?: continue
      field.isAccessible = true
      when (field.type) {
        String::class.java -> field.set(bean, value)
        Boolean::class.javaPrimitiveType -> field.setBoolean(bean, value.toBoolean())
        Int::class.javaPrimitiveType -> field.setInt(bean, value.toInt())
        PluginDescriptor::class.java -> field.set(bean, this)
      }
      return
    }
  }

  companion object {
    @JvmStatic
    fun load(input: InputStream, classLoader: ClassLoader): PluginDescriptor =
      PluginDescriptor(classLoader, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).documentElement)

    /** The descriptor of the running application. */
    @JvmStatic
    fun current(): PluginDescriptor = (ApplicationManager.getApplication() as com.intellij.openapi.application.impl.ApplicationImpl).descriptor

    private fun Element.children(): List<Element> =
      (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

    private fun Element.children(tag: String): List<Element> = children().filter { it.tagName == tag }

    private fun Element.child(tag: String): Element? = children(tag).firstOrNull()

    private fun Element.descendants(): List<Element> = children().flatMap { listOf(it) + it.descendants() }

    private fun Element.attributeMap(): Map<String, String> =
      (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
  }
}
