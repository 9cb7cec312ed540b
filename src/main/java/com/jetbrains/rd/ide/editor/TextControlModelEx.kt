/*
 * Extension functions and properties on TextControlModel that find a typed extension in its
 * extensions list. The strict lookups throw IllegalStateException when no match exists, while the
 * safe ones return null, and the derived properties pass that null on. Every lookup goes through
 * getExtensionSafe, which scans the whole list on each call and caches nothing.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.CrumbsTextControlExtension
import com.jetbrains.rd.ide.model.CustomContextMenuExtension
import com.jetbrains.rd.ide.model.HasTemplateTraversalPolicyTextControlExtension
import com.jetbrains.rd.ide.model.MarkupTextControlExtension
import com.jetbrains.rd.ide.model.PermanentHeaderComponentTextControlExtension
import com.jetbrains.rd.ide.model.RdMarkupModelBase
import com.jetbrains.rd.ide.model.TextControlExtension
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

/**
 * Use this only where the extension must exist; duplicates are still logged, since it delegates to
 * getExtensionSafe.
 */
inline fun <reified T : TextControlExtension> TextControlModel.getExtension(): T {
  return getExtensionSafe<T>()
    ?: throw IllegalStateException("Document doesn't have an extension of type ${T::class.java}")
}

// Duplicates are only logged; the first matching extension is returned.
inline fun <reified T : TextControlExtension> TextControlModel.getExtensionSafe(): T? {
  // filterIsInstance also matches subtypes, so one object implementing two extension interfaces
  // counts for both lookups.
  val extensions = this.extensions.filterIsInstance<T>()
  if (extensions.size > 1) {
    Logger.getInstance("com.jetbrains.rd.ide.editor")
      .error("Text control has duplicates of an extension of type ${T::class.java}")
  }
  return extensions.firstOrNull()
}

val TextControlModel.markupExtension: MarkupTextControlExtension get() {
  return getExtension<MarkupTextControlExtension>()
}

/**
 * Throws instead of returning null when the markup extension is absent, because markupExtension
 * uses the strict lookup.
 */
val TextControlModel.markup: IOptProperty<RdMarkupModelBase>
    get() {
      return markupExtension.markup
    }


val TextControlModel.crumbsExtension: CrumbsTextControlExtension?
    get() {
      return getExtensionSafe<CrumbsTextControlExtension>()
    }

/**
 * An outer null means there is no crumbs extension. A non-null property holding null means the
 * extension exists but has no session.
 */
val TextControlModel.crumbsSession: IProperty<CrumbSession?>?
    get() {
      return crumbsExtension?.crumbsSession
    }

val TextControlModel.areCrumbsAvailable: IOptProperty<Boolean>?
    get() {
      return crumbsExtension?.isAvailable
    }

val TextControlModel.headerComponentExtensionSafe: PermanentHeaderComponentTextControlExtension?
    get() {
      return getExtensionSafe<PermanentHeaderComponentTextControlExtension>()
    }

val TextControlModel.headerComponentExtension: PermanentHeaderComponentTextControlExtension
    get() {
      return getExtension<PermanentHeaderComponentTextControlExtension>()
    }

val TextControlModel.hasTemplateTraversalPolicyExtension: HasTemplateTraversalPolicyTextControlExtension?
    get() {
      return getExtensionSafe<HasTemplateTraversalPolicyTextControlExtension>()
    }

/**
 * This only checks for presence, so duplicates still trigger the error log and still return true.
 */
val TextControlModel.hasCustomContextMenuExtension: Boolean
    get() {
      return getExtensionSafe<CustomContextMenuExtension>() != null
    }
