/*
 * Reply carrying an object's prototype grip, which can be null.
 */
package com.jetbrains.firefox.rdp

interface PrototypeResult {
  fun prototype(): Grip?
}
