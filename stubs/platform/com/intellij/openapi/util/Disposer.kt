// Stand-in for the IDE platform: the tree of disposables; disposing a parent disposes its children first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import com.intellij.util.IncorrectOperationException
import java.util.Collections
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val parents = IdentityHashMap<Disposable, Disposable>()
  private val disposed = Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = newDisposable("newDisposable")

  @JvmStatic
  fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString(): String = debugName
  }

  @JvmStatic
  fun newDisposable(parent: Disposable): Disposable = newDisposable(parent, "newDisposable")

  @JvmStatic
  fun newDisposable(parent: Disposable, debugName: String): Disposable = newDisposable(debugName).also { register(parent, it) }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    // Unlike the platform, which throws when a disposable is registered to itself, this stub
    // accepts a child equal to its parent.
    synchronized(this) {
      if (isDisposed(parent)) {
        throw IncorrectOperationException("Sorry but parent: $parent has already been disposed")
      }
      parents.remove(child)?.let { children[it]?.remove(child) }
      children.getOrPut(parent) { ArrayList() }.add(child)
      parents[child] = parent
    }
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(this) { disposable in disposed }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(disposable)) return
      parents.remove(disposable)?.let { children[it]?.remove(disposable) }
      children.remove(disposable).orEmpty().reversed()
    }
    kids.forEach { dispose(it) }
    disposable.dispose()
  }
}
