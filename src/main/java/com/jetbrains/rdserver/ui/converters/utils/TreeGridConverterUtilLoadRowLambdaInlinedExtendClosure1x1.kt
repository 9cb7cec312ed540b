/*
 * Returns the value given at construction, unchanged, on every call.
 */
package com.jetbrains.rdserver.ui.converters.utils

public class TreeGridConverterUtilLoadRowLambdaInlinedExtendClosure1x1(private val value: Any) : () -> Any {
  override fun invoke(): Any = value
}
