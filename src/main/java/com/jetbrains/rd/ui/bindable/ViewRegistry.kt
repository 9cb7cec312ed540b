/*
 * Maps view models to Swing views, tree-grid renderers and actions by looking up a ViewBinder
 * registered under the model's class name in the "com.intellij.rdclient.view" extension point. A
 * lookup tries a per-class cache, then scans the extension beans, then repeats both for each
 * superclass. For BeControl models, getView also passes the new component to per-session converter
 * and extension storages and records the model on the component.
 */
package com.jetbrains.rd.ui.bindable

import com.google.gson.Gson
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.KeyedFactoryEPBean
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Comparing
import com.jetbrains.ide.model.popups.ProtoViewModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.IActionOwner
import com.jetbrains.rd.ui.bindable.views.listControl.IRendererOwner
import com.jetbrains.rd.ui.bindable.views.listControl.ITreeGridRenderer
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Service(Service.Level.APP)
class ViewRegistry {
  companion object {
    private val EP_NAME = ExtensionPointName<KeyedFactoryEPBean>("com.intellij.rdclient.view")
    private val logger = Logger.getInstance(ViewRegistry::class.java)
    val gson: Gson by lazy { Gson() }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("use overload without project", ReplaceWith("ViewRegistry.getInstance()"), DeprecationLevel.ERROR)
    fun getInstance(@Suppress("UNUSED_PARAMETER") project: Project): ViewRegistry = getInstance()

    /**
     * Throws rather than returning null when the service is missing; the message includes the
     * class loader and the current client id.
     */
    fun getInstance(): ViewRegistry {
      val serviceClass = ViewRegistry::class.java
      return ApplicationManager.getApplication().getService(serviceClass)
             ?: throw RuntimeException("Cannot find service ${serviceClass.name} (classloader=${serviceClass.classLoader}, client=${ClientId.currentOrNull})")
    }
  }

  /**
   * Keyed by class name. Only successful lookups are stored, so a class with no binder rescans the
   * extension list on every call.
   */
  private val myCache: MutableMap<String, ViewBinder<Any>> = ConcurrentHashMap()

  /**
   * Source of each BeControl's uniqueId in getView: the first bound control gets 0, the next 1,
   * and so on.
   */
  private var myId = 0

  private fun <T> getKey(key: Class<T>): String = key.name

  /**
   * Matches this exact class only; superclasses are tried by the view-model overload below.
   */
  fun <T> getByKey(clazz: Class<T>): ViewBinder<T>? {
    val key = getKey(clazz)

    return (myCache[key] as ViewBinder<T>?) ?: getByKey<T>(key)?.also { myCache[key] = it as ViewBinder<Any> }
  }

  /**
   * Beans are checked in registration order. The first bean whose key equals the class name and
   * that names an implementation class is instantiated with its plugin descriptor. A matching bean
   * without a class is skipped, and any instantiation failure is rethrown wrapped in
   * RuntimeException.
   */
  private fun <T> getByKey(key: String): ViewBinder<T>? {
    val epBeans = EP_NAME.extensions
    for (epBean in epBeans) {
      if (Comparing.strEqual(key, epBean.key)) {
        try {
          @Suppress("UNCHECKED_CAST")
          if (epBean.implementationClass == null) continue
          return ApplicationManager.getApplication().instantiateClass<ViewBinder<T>>(epBean.implementationClass, epBean.pluginDescriptor)
        }
        catch (e: Exception) {
          throw RuntimeException(e)
        }
      }
    }

    return null
  }

  @Deprecated("Use overload with lifetime")
  fun <T : ViewModel> getView(viewModel: T, lifetime: Lifetime = Lifetime.Eternal): JComponent {
    // Adapter-wrapped protocol models are unwrapped and bound through the lifetime-aware overload.
    if (viewModel is ProtocolViewModelAdapter<*>) {
      return getView(viewModel.vm, lifetime)
    }
    val byKey = getByKey(viewModel)
                ?: throw IllegalArgumentException("There's no registered view for '${getKey(viewModel::class.java)}' viewModel (fqn:'${viewModel::class.java}').")
    return byKey.register(viewModel)
  }

  fun <T : ProtoViewModel> getView(viewModel: T, lifetime: Lifetime): JComponent {
    val byKey = getByKey(viewModel)
                ?: throw IllegalArgumentException("There's no registered view for '${getKey(viewModel::class.java)}' viewModel (fqn:'${viewModel::class.java}').")
    val component = byKey.register(viewModel, lifetime)

    // If dataId is set, the component is stored under it and extensions keyed by its string are
    // applied. Extensions keyed by controlId are applied in every case, so a control with a dataId
    // gets both sets.
    if (viewModel is BeControl) {
      viewModel.dataId.valueOrNull?.let {
        ConverterStorage.getInstance(ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()))
          .tryToStoreComponentWithExistingId(component, viewModel, lifetime)

        ExtensionStorage.getInstance(ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()))
          .applyViewExtensions(it.toString(), viewModel, component)
      }

      ExtensionStorage.getInstance(ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()))
        .applyViewExtensions(viewModel.controlId.toString(), viewModel, component)

      viewModel.uniqueId.set(myId++)
      // A component that already carries a BE_CONTROL_MODELS list gets this model appended to it;
      // otherwise a new one-element list is stored.
      val viewModels = (component.getClientProperty("BE_CONTROL_MODELS") as? MutableList<Any?>)?.apply { add(viewModel) }
                       ?: mutableListOf<Any?>(viewModel)
      component.putClientProperty("BE_CONTROL_MODELS", viewModels)
    }

    return component
  }

  /**
   * Walks up from the runtime class. For C extends B extends A, with a binder registered only for
   * B, C misses and B's binder is returned. Interfaces are not tried.
   */
  private fun <T> getByKey(viewModel: T): ViewBinder<T>? {
    val clazz = viewModel!!::class.java
    val viewBinder = getByKey(clazz)
    if (viewBinder != null) return viewBinder as ViewBinder<T>
    var superClass: Class<*>? = clazz.superclass
    while (superClass != null) {
      val superBinder = getByKey(superClass)
      if (superBinder != null) return superBinder as ViewBinder<T>
      superClass = superClass.superclass
    }
    return null
  }

  /**
   * Returns null and logs a warning both when no binder is found and when the binder is not an
   * IRendererOwner.
   */
  fun <T: BeControl> getRenderer(viewModel: T): ITreeGridRenderer<T>? {
    val rendererOwner = getByKey(viewModel) as? IRendererOwner
    if (rendererOwner == null) {
      logger.warn("${viewModel::class.java.simpleName} is not an IRendererOwner")
    }
    return rendererOwner?.getRenderer(viewModel)
  }

  /**
   * Same rule as getRenderer, applied to IActionOwner binders; the lifetime goes on to the action.
   */
  fun <T: BeControl> getAction(viewModel: T, lifetime: Lifetime): AnAction? {
    val actionOwner = getByKey(viewModel) as? IActionOwner<T>
    if (actionOwner == null) {
      logger.warn("${viewModel::class.java.simpleName} is not an IActionOwner")
    }
    return actionOwner?.getAction(lifetime, viewModel)
  }
}
