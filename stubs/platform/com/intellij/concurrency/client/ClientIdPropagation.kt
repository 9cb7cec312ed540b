// Stand-in for the IDE platform: reads and sets the client id of the current thread by its string value.
package com.intellij.concurrency.client

import com.intellij.codeWithMe.ClientId

object ClientIdPropagation {
  @JvmStatic
  fun getCurrentClientIdString(): String? = ClientId.currentOrNull?.value

  @JvmStatic
  fun setCurrentClientIdString(value: String?) = ClientId.currentId.set(value?.let { ClientId(it) })
}
