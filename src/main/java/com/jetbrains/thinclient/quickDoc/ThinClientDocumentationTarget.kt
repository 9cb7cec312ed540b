/*
 * Provides the quick documentation popup for a thin-client editor, with the content fetched from
 * the host over the rd protocol. A quick doc session for the editor id and offset starts lazily,
 * bound to the target's lifetime, on the first request for documentation or a link. The session's
 * element info yields highlighted HTML for the popup and location text and icon for the
 * presentation. Resolving a link builds a new target that reuses this target's lifetime and
 * session, preloaded with the fetched info. The target acts as its own pointer.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.getQuickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ThinClientDocumentationTarget(private val provider: ThinClientEditorDocumentationTargetProvider,
                                             private val editorId: TextControlId,
                                             private val offset: Int,
                                             // Lifetime of this documentation target. Might be created outside of target itself,
                                             // e.g. when resolving links
                                             private val initialLifetime: Lifetime? = null,
                                             // Initially available quick doc session, can be provided
                                             // together with Lifetime
                                             private val initialSession: QuickDocSession? = null,
                                             // If target was created from resolving a link, then it's
                                             // possible that initial QuickDocElementInfo will be
                                             // available without requesting session
                                             private val initialElementInfo: QuickDocElementInfo? = null) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Runs the lazy session request off the UI thread on the IO dispatcher.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Lazy, so the provider's next lifetime is taken only when no initial lifetime was supplied, and
   * at most once per target.
   */
  private val newLifetime by lazy {
    provider.nextLifetime
  }
  /**
   * LAZY start means the host call happens on the first await, after construction, and later
   * awaits share the same result instead of opening a second session.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession?> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(this@ThinClientDocumentationTarget.editorId,
                                 this@ThinClientDocumentationTarget.offset)
    val model = provider.project
      .getFrontendProjectSession()
      .getProtocolModel()
      .getQuickDocHostModel()

    val session = model
                    .startQuickDocSession
                    .startSuspending(this@ThinClientDocumentationTarget.lifetime, request)
    // Caches the session's initial info so the presentation getters can show location data without
    // suspending; the LAZY start keeps this write after the field's null initializer has run.
    computedQuickDocInfo = session?.initialInfo
    session
  }
  
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * Returns the supplied lifetime when present, otherwise the lazily obtained one, so link targets
   * stay bound to their parent's lifetime.
   */
  val lifetime: Lifetime
    get() {
      return this.initialLifetime ?: this.newLifetime
    }

  /**
   * Yields null without contacting the host once the lifetime has ended; a session handed in by a
   * parent target is used before starting a new one.
   */
  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? = 
    if (lifetime.isNotAlive) null 
    else initialSession ?: quickDocSessionAsync.await()
  
  /**
   * Targets created from a link already hold their fetched info, so the session's own initial info
   * is only a fallback.
   */
  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? =
    initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  
  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      private val messageKey = xorDecode("", 65, intArrayOf(8, 107, 67, 28, 25, 64, 63))

      override val backgroundColor: Color?
        get() = null

      override val icon: Icon?
        get() = null

      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message(messageKey)

      override val presentableTextAttributes: TextAttributes?
        get() = null

      override val containerText: String?
        get() = null

      override val containerTextAttributes: TextAttributes?
        get() = null

      override val locationText: String?
        get() {
          // Gives no location until element info is known, either passed in or cached after the
          // session started.
          val info = initialElementInfo ?: computedQuickDocInfo ?: return null
          return info.locationText
        }

      override val locationIcon: Icon?
        get() {
          val info = initialElementInfo ?: computedQuickDocInfo ?: return null
          return info.locationIcon?.fromModel()
        }

    }
  }
  
  /**
   * Each step that yields null (no info, no description, no highlighting result) ends with no
   * documentation rather than an error.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      
      val html = info.descriptionHtml ?: return@asyncDocumentation null
      
      val documentationHtml = RichTextHtmlUtils.highlightAttributedParts(html) ?: return@asyncDocumentation null

      DocumentationResult.documentation(documentationHtml)
    }
  }

  /**
   * Fetches the element info for the given link ([url]) through the quick doc session
   * and wraps it into a new target that shares this target's lifetime and session.
   */
  suspend fun resolveLink(url: String): LinkResolveResult? {
    // Without a live session no link can be resolved, so null is returned.
    val session = tryGetOrCreateQuickDocSession() ?: return null
    
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    
    // Passing this target's lifetime and session means the new target neither pulls a new lifetime
    // from the provider nor opens another session.
    val documentationTarget = ThinClientDocumentationTarget(provider,
                                                            editorId,
                                                            offset,
                                                            lifetime,
                                                            session,
                                                            info)
    
    return LinkResolveResult.resolvedTarget(documentationTarget)
  }

  companion object {
    // XORs each char with the seed and a key cycling over seven values
    private fun xorDecode(text: String, seed: Int, keys: IntArray): String {
      // Works on a copy of the input characters and replaces each one by its XOR with the seed
      // combined with the key at position i modulo 7.
      val chars = text.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (seed xor keys[i % 7])).toChar()
      }
      // Interning returns the canonical pooled instance of the resulting string.
      return String(chars).intern()
    }
  }
}
