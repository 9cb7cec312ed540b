/*
 * Maps pairs of key classes to the extensions registered at an extension point. Each extension's
 * class chain is scanned for a generic superclass or interface with exactly two plain class type
 * arguments, which become its key pair. That map is rebuilt, and the per-key lookups are cleared,
 * whenever the extension point changes. Looking up either key walks that class's superclass chain
 * to the first extension whose matching slot equals it, and memoizes the answer per key class.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.concurrentMapOf
import java.lang.reflect.ParameterizedType
import org.jetbrains.annotations.ApiStatus

private typealias TypeParams<TKey1, TKey2> = Pair<Class<out TKey1>, Class<out TKey2>>

/**
 * Helper cache for choosing extensions depending on the type of two keys. An extension is resolved by walking up the key class hierarchy, and the result is cached per key class.
 */
@ApiStatus.Internal
@ApiStatus.Experimental
class TwoKeyedExtensionCache<TKey1 : Any, TKey2 : Any, TExtension : Any>(extensionPointName: String) {

  // If two extensions yield the same pair, toMap keeps the later one.
  private val handlersCache = concurrentMapOf<Pair<Class<out TKey1>, Class<out TKey2>>, TExtension>()
  private val key1ToExtensionCache = concurrentMapOf<Class<out TKey1>, TExtension>()
  private val key2ToExtensionCache = concurrentMapOf<Class<out TKey2>, TExtension>()

  // Property initializers run in order, so the three maps above already exist when buildCache runs
  // here.
  private val EP = ExtensionPointName<TExtension>(extensionPointName).also { ep ->
    buildCache(ep.extensionList)
    ep.addChangeListener({ buildCache(ep.extensionList) }, null)
  }

  @Suppress("UNCHECKED_CAST")
  fun getByKey1(klass: Class<out TKey1>): TExtension =
    key1ToExtensionCache.computeIfAbsent(klass) {
      resolveExtension(it, comparer = { (key1Class), keyClass -> key1Class == keyClass })
    }

  @Suppress("UNCHECKED_CAST")
  fun getByKey2(klass: Class<out TKey2>): TExtension =
    key2ToExtensionCache.computeIfAbsent(klass) {
      resolveExtension(it, comparer = { (_, key2Class), keyClass -> key2Class == keyClass })
    }

  private fun buildCache(extensions: List<TExtension>) {
    handlersCache.clear()
    // Memoized answers may point at extensions that have just been removed, so they are dropped
    // with the main map.
    key1ToExtensionCache.clear()
    key2ToExtensionCache.clear()
    handlersCache.putAll(extensions.mapNotNull { extension ->
      val parameters = extension.javaClass.parents().firstNotNullOfOrNull { getSuitableParameters(it) }
      if (parameters == null) {
        Logger.getInstance(TwoKeyedExtensionCache::class.java).error("${extension.javaClass} doesn't inherit from the expected superclass or interface")
        null
      }
      else {
        parameters to extension
      }
    }.toMap())
  }

  private fun resolveExtension(klass: Class<out Any>, comparer: (Pair<Class<out TKey1?>, Class<out TKey2?>?>, Class<out Any>) -> Boolean): TExtension {
    // The chain starts with klass itself and follows only superclasses, never interfaces:
    // ArrayList tries ArrayList, AbstractList, AbstractCollection, then Object.
    for (currentKlass in klass.parents()) {
      // If several pairs match the same class, the map's iteration order decides.
      val handler = handlersCache.entries.firstOrNull {
        val key = it.key
        comparer(key, currentKlass)
      }?.value
      if (handler != null) {
        return handler
      }
    }
    error("handler for $klass is not found")
  }

  @OptIn(ExperimentalStdlibApi::class)
  private fun getSuitableParameters(klass: Class<out Any>): TypeParams<TKey1, TKey2>? {
    // The superclass is tried before interfaces, and only the first qualifying interface is used.
    var superclass = klass.genericSuperclass as? ParameterizedType

    if (superclass != null && checkTypeParameters(superclass)) {
      val actualTypeArguments = superclass.actualTypeArguments
      val key1Class = actualTypeArguments[0]
      val key2Class = actualTypeArguments[1]
      return key1Class as Class<TKey1> to key2Class as Class<TKey2>
    }
    else {
      superclass = klass.genericInterfaces.firstOrNull { it is ParameterizedType && checkTypeParameters(it) } as? ParameterizedType
      if (superclass != null) {
        val actualTypeArguments = superclass.actualTypeArguments
        val key1Class = actualTypeArguments[0]
        val key2Class = actualTypeArguments[1]
        return key1Class as Class<TKey1> to key2Class as Class<TKey2>
      }
    }

    return null
  }

  private fun Class<out Any>.parents(): Sequence<Class<out Any>> = generateSequence(
    this,
    { it.superclass },
  )


  private fun checkTypeParameters(type: ParameterizedType): Boolean {
    val types = type.actualTypeArguments
    // Handler<String, List<Int>> is rejected because its second argument is a ParameterizedType,
    // not a Class.
    return types.size == 2 && types[0] is Class<*> && types[1] is Class<*>
  }
}
