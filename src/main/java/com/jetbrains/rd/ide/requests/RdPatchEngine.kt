/*
 * Groups model changes into nested accumulating sessions and hands the finished patch to the
 * sender callback. Opening a token either starts a new session or joins the innermost open one.
 * The first token of a session pushes that session onto the engine stack, and popping its last
 * token pops the session and may send its patch. hasActivePatchFlow mirrors whether any session is
 * open so that callers can wait for quiet.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.application.AccessToken
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import java.util.ArrayDeque
import java.util.Stack
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class RdPatchEngine(val clientSession: ClientAppSession, private val sender: (RdPatch) -> Unit) : PatchEngine {

  /**
   * The session name is added to the logger category, so trace output can be filtered per client.
   */
  private val logger = Logger.getInstance("${RdPatchEngine::class.java.name}#${clientSession.name}")

  /**
   * The head is the top: pushSession adds first, and peek and removeFirst read the head, so
   * currentSession is the innermost open session, or null when none is open.
   */
  private val sessionStack = ArrayDeque<ChangeAccumulatingSession>()
  val currentSession: ChangeAccumulatingSession?
    get() = sessionStack.peek()
  override val currentChangeScope: ChangeScope
    get() = currentSession?.changeScope
            ?: error("No active accumulating session. You can open it using openAccumulatingSession, or better to use usingAccumulatingSession or recordChanges")

  private fun pushSession(accumulatingSession: ChangeAccumulatingSession) {
    sessionStack.addFirst(accumulatingSession)
    if (logger.isTraceEnabled) {
      logger.trace("Pushed accumulating session $accumulatingSession. Session count is ${sessionStack.size}")
    }
    // tryEmit on a MutableStateFlow always succeeds, so the flow holds true exactly while at least
    // one session is open.
    hasActivePatchFlow.tryEmit(sessionStack.isNotEmpty())
  }

  private fun popSession(accumulatingSession: ChangeAccumulatingSession) {
    val removeFirst = sessionStack.removeFirst()
    if (logger.isTraceEnabled) {
      logger.trace("Popped accumulating session $accumulatingSession. Session count is ${sessionStack.size}")
    }
    // A mismatch is only logged; the head is already removed, so the stack still shrinks by one.
    if(removeFirst != accumulatingSession){
      logger.error("Removed session doesn't match")
    }
    hasActivePatchFlow.tryEmit(sessionStack.isNotEmpty())
  }

  /**
   * sessionStack is declared above, so this initializer sees the empty deque and starts at false.
   */
  private val hasActivePatchFlow = MutableStateFlow(currentSession != null)

  override val hasActivePatch: Boolean get() = hasActivePatchFlow.value

  @Deprecated("Avoid of using this method. To preserve event ordering consider migration of your feature to the request-response model.")
  override suspend fun awaitNoPatches() {
    // Returns at once if no session is open; otherwise suspends until a pop empties the stack.
    hasActivePatchFlow.first { !it }
  }

  private fun sendPatch(patch: RdPatch) {
    sender(patch)
  }

  override fun openAccumulatingSession(sendOnClose: Boolean, description: String, changeOriginator: ClientSession?): ChangeAccumulatingSessionToken {
    val originator = changeOriginator ?: clientSession
    // When a session is already open, the new token joins it with sendOnClose forced to true; only
    // the outermost token's flag matters, because the send happens when the last token is popped.
    return currentSession?.run {
      if (!sendOnClose) {
        logger.error("RecordChanges is executed under another accumulation session. This leads to capturing and sending the same patch multiple times.")
      }
      ChangeAccumulatingSessionToken(this, description, true, originator)
    } ?: ChangeAccumulatingSessionToken(ChangeAccumulatingSession(originator), description, sendOnClose, originator)
  }

  override fun closeCurrentSession(description: String) {
    val session = currentSession
    if (session == null) {
      logger.error("Attempt to close nonexistent session: $description")
      return
    }

    // Only the innermost token of the innermost session is finished; outer tokens stay open.
    val token = session.peekToken()
    if(token == null){
      logger.error("No token for accumulating session")
      return
    }

    token.finish()
  }

  inner class ChangeAccumulatingSessionToken(
    val session: ChangeAccumulatingSession,
    internal val description: String,
    internal val sendOnClose: Boolean,
    private val originator: ClientSession
  ) : AccessToken() {
    /**
     * Constructing a token opens it, and the first token of a session registers the session on the
     * engine stack.
     */
    init {
      session.pushToken(this)
    }

    override fun toString(): String {
      return "[${originator.name}:$description]"
    }

    override fun finish() {
      session.popToken(this)
    }
  }

  inner class ChangeAccumulatingSession(private val originator: ClientSession) {
    private val builder = PatchBuilder()
    val changeScope: ChangeScope = builder

    /**
     * The patch is rebuilt on every read; null means there is nothing to send, and send() skips
     * it.
     */
    val patch: RdPatch?
      get() = builder.build()

    private val tokens = Stack<ChangeAccumulatingSessionToken>()

    private val completed = CompletableDeferred<Unit>()

    private fun send() {
      val patchLocal = patch ?: return

      sendPatch(patchLocal)
    }

    internal fun pushToken(token: ChangeAccumulatingSessionToken){
      if (tokens.isEmpty()) {
        pushSession(this)
      }

      tokens.push(token)
      if (logger.isTraceEnabled) {
        logger.trace("Pushed token $token into accumulating session of ${originator.name}. Tokens count now is ${tokens.size}")
      }
    }

    internal fun popToken(token: ChangeAccumulatingSessionToken?) {
      // The top token is popped even when it isn't the one being disposed; out-of-order disposal
      // is logged, not rejected.
      val removed = tokens.pop()
      if(token != null) {
        if (removed != token) {
          logger.error("Inconsistent token disposal order: on stack token $removed, disposing token $token. Whole session originator is ${originator.name}")
        }
      }

      if (logger.isTraceEnabled) {
        logger.trace("Popped token $removed from accumulating session of ${originator.name}. Tokens count now is ${tokens.size}")
      }

      // Example: outer token A with sendOnClose false, then nested token B. Popping B leaves A on
      // the stack. Popping A empties it, so the session is popped, no patch is sent because of A's
      // flag, and awaitCompleted resumes.
      if (tokens.isEmpty()) {
        popSession(this)
        if (removed.sendOnClose) {
          if (logger.isTraceEnabled) {
            logger.trace("Token of $removed acquired to send patch on close. Sending the patch due to empty stack.")
          }
          send()
        }
        completed.complete(Unit)
      }
    }

    internal fun peekToken(): ChangeAccumulatingSessionToken? {
      // Stack.peek throws on an empty stack, hence the explicit empty check.
      return if(tokens.isEmpty()) null else tokens.peek()
    }

    /**
     * Suspends until the last token of this session has been popped.
     */
    suspend fun awaitCompleted() {
      completed.await()
    }

    override fun toString(): String {
      return originator.name
    }
  }
}
