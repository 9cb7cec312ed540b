// Stand-in for the IDE platform: thrown when an operation is not allowed.
package com.intellij.util

open class IncorrectOperationException(message: String? = null) : RuntimeException(message)
