// Stand-in for the IDE platform: creates services on first request, from plugin.xml registrations or light services.
package com.intellij.openapi.components

import com.intellij.openapi.util.Disposer
import com.intellij.openapi.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

class ServiceContainer(private val owner: ComponentManager, private val registrations: Map<String, String>) {
  private val instances = ConcurrentHashMap<Class<*>, Any>()
  private val scopes = ArrayList<CoroutineScope>()

  fun <T> getService(serviceClass: Class<T>, create: Boolean): T? {
    instances[serviceClass]?.let { @Suppress("UNCHECKED_CAST") return it as T }
    if (!create) return null
    val implName = registrations[serviceClass.name]
    val implClass = when {
      implName != null -> Class.forName(implName, true, serviceClass.classLoader)
      serviceClass.isAnnotationPresent(Service::class.java) -> serviceClass
      else -> return null
    }
    synchronized(this) {
      instances[serviceClass]?.let { @Suppress("UNCHECKED_CAST") return it as T }
      val instance = instantiate(owner, implClass, this)
      instances[serviceClass] = instance
      if (instance is Disposable) Disposer.register(owner, instance)
      @Suppress("UNCHECKED_CAST")
      return instance as T
    }
  }

  internal fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob()).also { synchronized(scopes) { scopes.add(it) } }

  fun dispose() {
    synchronized(scopes) { scopes.forEach { it.cancel() } }
    instances.clear()
  }

  companion object {
    /** Calls the constructor that the class offers: no arguments, or the owner and/or a coroutine scope. */
    @JvmStatic
    fun <T> instantiate(owner: ComponentManager, aClass: Class<T>): T = instantiate(owner, aClass, null)

    private fun <T> instantiate(owner: ComponentManager, aClass: Class<T>, container: ServiceContainer?): T {
      val constructor = aClass.declaredConstructors.sortedByDescending { it.parameterCount }.first { c ->
        c.parameterTypes.all { it.isInstance(owner) || it == CoroutineScope::class.java }
      }
      constructor.isAccessible = true
      val args = constructor.parameterTypes.map {
        if (it == CoroutineScope::class.java) container?.newScope() ?: CoroutineScope(SupervisorJob()) else owner
      }
      @Suppress("UNCHECKED_CAST")
      return constructor.newInstance(*args.toTypedArray()) as T
    }
  }
}

/**
 * The platform throws serviceNotFoundError when the service is missing; this stub adds no such
 * check and returns whatever the application's getService gives.
 */
inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> serviceOrNull(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> serviceIfCreated(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().getServiceIfCreated(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

/**
 * The platform waits on the container's asynchronous lookup; this stub looks the service up
 * synchronously through service().
 */
suspend inline fun <reified T : Any> serviceAsync(): T = service()

/**
 * Likewise, this calls getService directly rather than getServiceAsync.
 */
suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)
