/*
 * Lets the debugger mark JavaScript objects. Each marker gets a number from a counter that only
 * ever increases, and the value is stored by evaluating script that writes it into a global object
 * under that number. The mapping from marker to reference id lives in the current suspend context.
 * After a pause, computeRefIds rebuilds it by reading that object's properties back. Subclasses
 * decide what reference id a value has.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.ArrayUtilRt
import com.intellij.xdebugger.frame.XValueMarkerProvider
import gnu.trove.TIntHashSet
import java.util.Arrays
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value

/**
 * Marks values inside V8 by storing them in an object kept in a global property, under their marker numbers.
 */
abstract class V8ValueMarkerProvider(
  private val debugProcess: JavaScriptDebugProcess<*>
) : XValueMarkerProvider<VariableView, Int>(VariableView::class.java) {
  private val markers = TIntHashSet()
  private var nextMarker = 0

  /**
   * For example, a local-files-only process yields global.__IDEA__MARKED__VALUES__.
   */
  private val markedObjectExpression = (if (debugProcess.isFilesOnlyInLocalFileSystem) "global" else "window") + "." + MARKED_OBJECTS_PROPERTY

  /**
   * markValue relies on both the reference id and the evaluation expression being non-null.
   */
  override fun canMark(value: VariableView) = getRefId(value.value) != null && value.evaluationExpression != null

  override fun markValue(value: VariableView): Int {
    // Counter and set share one lock, so concurrent marks get distinct numbers, and numbers are
    // never reused.
    val marker = synchronized(markers) {
      val marker = nextMarker
      nextMarker++
      markers.add(marker)
      marker
    }

    // This assumes the session is suspended with a JavaScriptSuspendContext; the cast throws
    // otherwise.
    markersRefIds!!.addMarker(marker, getRefId(value.value)!!)
    storeMarkedValue(value.evaluateContext, marker, value.evaluationExpression!!)

    return marker
  }

  abstract fun getRefId(value: Value?): String?

  override fun getMarker(value: VariableView): Int? = getRefId(value.value)?.let { markersRefIds!!.getMarker(it) }

  override fun unmarkValue(value: VariableView, marker: Int) {
    markersRefIds?.removeMarker(marker)
    synchronized(markers) {
      markers.remove(marker)
    }

    // Unmarking assigns null to the slot instead of deleting the property.
    storeMarkedValue(value.evaluateContext, marker, "null")
  }

  private val markersRefIds: ValueMarkersRefIds?
    get() = (debugProcess.session.suspendContext as JavaScriptSuspendContext).markersRefIds

  internal fun computeRefIds(): ValueMarkersRefIds {
    val refIds = ValueMarkersRefIds()

    // The markers are copied under the lock so the asynchronous work below reads a stable array.
    val ids = synchronized(markers) { if (markers.isEmpty) ArrayUtilRt.EMPTY_INT_ARRAY else markers.toArray() }
    if (ids.isEmpty()) return refIds

    // This is asynchronous: refIds is returned at once and filled only when the evaluation and
    // property fetch finish.
    debugProcess.mainVm!!.evaluateContext!!.evaluate(markedObjectExpression)
      .done {
        val variablesObject = it.value as? ObjectValue ?: return@done
        variablesObject.properties.done { properties ->
          Arrays.sort(ids)
          for (property in properties) {
            // Non-numeric names parse to -1 and are skipped. For example, with markers {1, 3},
            // property "3" is added and "7" is not.
            val id = StringUtil.parseInt(property.name, -1)
            if (id != -1 && Arrays.binarySearch(ids, id) >= 0) {
              refIds.addMarker(id, getRefId(property.value)!!)
            }
          }
        }
      }

    return refIds
  }

  private fun storeMarkedValue(evaluateContext: EvaluateContext, marker: Int, value: String) {
    // value is expression text that is evaluated in the frame. The object is created lazily, and
    // nothing is stored if the runtime has no WeakMap.
    val storeExpression = """
    (function() {
      var m = $markedObjectExpression;
      if (m == null) {
        if (typeof WeakMap == ${"\""}undefined${"\""}) {
          return;
        }
        m = {};
        $markedObjectExpression = m;
      }
      m[$marker] = $value;
    })()
      """.trimIndent()
    // Failures are only logged; the marker stays in the set and in the reference-id map.
    evaluateContext.evaluate(storeExpression).rejected {
      LOG.info("Cannot set marker object: $it")
    }
  }
}
