// Stand-in for the debugger library: the view support used when a language adds nothing: shows every member.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

open class BasicDebuggerViewSupport : MemberFilter, DebuggerViewSupport {
  protected val defaultMemberFilterPromise: Promise<MemberFilter> = Promises.resolvedPromise<MemberFilter>(this)

  override fun getMemberFilter(context: VariableContext): Promise<MemberFilter> = defaultMemberFilterPromise

  override fun rawNameToSource(variable: Variable): String = variable.name
}
