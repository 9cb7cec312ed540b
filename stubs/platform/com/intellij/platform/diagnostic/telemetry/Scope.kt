// Stand-in for the IDE platform: a named telemetry scope that tracers are made for.
package com.intellij.platform.diagnostic.telemetry

open class Scope(val name: String, val parent: Scope? = null) {
  override fun toString(): String = if (parent == null) name else "$parent.$name"
}
