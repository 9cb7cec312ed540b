/*
 * Returns the protocol lookup item behind a completion element: the element itself if it is one,
 * else the first one found down its decorator chain.
 */
@file:JvmName("UtilsKt")

package com.jetbrains.rd.platform.codeWithMe.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.jetbrains.rd.ide.completion.IProtocolLookupItem

fun tryGetProtocolItem(item: LookupElement?): IProtocolLookupItem? {
  var element: LookupElement? = item
  return when {
    element is IProtocolLookupItem -> element
    else -> {
      // Unwrap decorators until a protocol item is found
      while (element is LookupElementDecorator<*>) {
        when (val delegate = element.delegate) {
          is IProtocolLookupItem -> return delegate
          else -> element = delegate
        }
      }
      // Null input, non-decorators and chains lacking a protocol item end here.
      null
    }
  }
}
