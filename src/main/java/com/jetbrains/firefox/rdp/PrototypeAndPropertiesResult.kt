/*
 * An object's own properties, its prototype grip and any safe getter values.
 */
package com.jetbrains.firefox.rdp

interface PrototypeAndPropertiesResult {
  fun ownProperties(): Map<String, PropertyDescriptor>

  fun prototype(): Grip?

  fun safeGetterValues(): Map<String, SafeGetterValue>?
}
