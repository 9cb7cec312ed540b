package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IViewableList
import java.util.Collections
import java.util.WeakHashMap

/** Binds two properties both ways for [lifetime]: [target] takes this value now, then each side follows the other's changes. */
fun <T> IProperty<T>.bind(lifetime: Lifetime, target: IProperty<T>) {
  val flag = UpdateFlag()
  target.value = value
  change.advise(lifetime) { v -> flag.ignoreOnReentrancy { if (target.value != v) target.value = v } }
  target.change.advise(lifetime) { v -> flag.ignoreOnReentrancy { if (value != v) value = v } }
}

/** Binds two optional properties both ways; [target] takes this value now when there is one. */
fun <T : Any> IOptProperty<T>.bind(lifetime: Lifetime, target: IOptProperty<T>) {
  val flag = UpdateFlag()
  valueOrNull?.let { target.set(it) }
  change.advise(lifetime) { v -> flag.ignoreOnReentrancy { if (target.valueOrNull != v) target.set(v) } }
  target.change.advise(lifetime) { v -> flag.ignoreOnReentrancy { if (valueOrNull != v) set(v) } }
}

/** Keeps this property at [combine] of the present values of [sources], recomputed whenever one of them changes. */
fun <T : Any, R> IProperty<R>.compose(sources: Iterable<IOptPropertyView<T>>, lifetime: Lifetime, combine: (List<T>) -> R) {
  val list = sources.toList()
  val update = { value = combine(list.mapNotNull { it.valueOrNull }) }
  update()
  list.forEach { it.change.advise(lifetime) { update() } }
}

/**
 * Views the list with the kind of each change: [handler] gets (item lifetime, index, item, Add) for present and
 * added items, and (ended item lifetime, index, item, Remove) when an item leaves; each item's lifetime ends on removal.
 */
fun <T : Any> IViewableList<T>.view(lifetime: Lifetime, handler: (Lifetime, Int, T, AddRemove) -> Unit) {
  val lifetimes = ArrayList<LifetimeDefinition>()
  lifetime.onTermination { lifetimes.toList().forEach { it.terminate() } }
  adviseAddRemove(lifetime) { kind, index, item ->
    if (kind == AddRemove.Add) {
      val def = lifetime.createNested()
      lifetimes.add(index, def)
      handler(def, index, item, kind)
    }
    else {
      val def = lifetimes.removeAt(index)
      def.terminate()
      handler(def, index, item, kind)
    }
  }
}

private val extensions: MutableMap<BeControl, MutableMap<String, Any?>> = Collections.synchronizedMap(WeakHashMap())

/** Attaches [value] to this control under [key], for whoever works with the control later (see [getExtended]). */
fun BeControl.putExtended(key: String, value: Any?) {
  extensions.getOrPut(this) { HashMap() }[key] = value
}

/** The value attached to this control under [key], or null when none (or one of another type) is attached. */
inline fun <reified T> BeControl.getExtended(key: String): T? = getExtendedValue(key) as? T

fun BeControl.getExtendedValue(key: String): Any? = extensions[this]?.get(key)
