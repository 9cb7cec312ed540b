/*
 * Reply to attaching a tab: the actor of that tab's thread.
 */
package com.jetbrains.firefox.rdp

interface TabAttached {
  fun threadActor(): String
}
