/*
 * Reply for one property lookup. The descriptor may be absent.
 */
package com.jetbrains.firefox.rdp

interface PropertyResult {
  fun descriptor(): PropertyDescriptor?
}
