// Stand-in for the IDE platform: a disposable that knows whether it was disposed.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

interface CheckedDisposable : Disposable {
  fun isDisposed(): Boolean
}
