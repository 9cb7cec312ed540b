/*
 * Adapts the generic debugger view to JavaScript: it decides which variables and members are
 * shown, how objects are rendered in the variables tree, where inline values and navigation point
 * in the source, and which local file stands for a VM script. Member filters for local scopes are
 * computed once per scope and kept in a concurrent map that a debug listener empties on every
 * resume and navigation, so a cached filter does not outlive the pause it was built for. PSI
 * lookups run inside read actions through helper classes in the same package, which report back
 * through platform callbacks or promises.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.settings.JavaScriptDebuggerSettings
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSVariable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.Consumer
import com.intellij.util.ThreeState
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.xdebugger.frame.XNavigatable
import com.intellij.xdebugger.frame.XValueNode
import com.jetbrains.javascript.debugger.scripts.getCachedActualFile
import com.jetbrains.javascript.debugger.scripts.getResolvedFile
import java.util.concurrent.ConcurrentMap
import javax.swing.Icon
import org.jetbrains.concurrency.Obsolescent
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.BasicDebuggerViewSupport
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.CustomPropertiesValuePresentation
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.DebuggerSupportUtils
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType

/**
 * Uses the default object presentation when no extra properties were fetched, otherwise a
 * presentation built from the fetched properties; the trailing true marks the node as having
 * children.
 */
internal fun doSetObjectPresentation(
  node: XValueNode,
  properties: List<Variable>,
  objectValue: ObjectValue,
  icon: Icon
) {
  if (properties.isEmpty()) {
    VariableView.setObjectPresentation(objectValue, icon, node)
  }
  else {
    node.setPresentation(icon, CustomPropertiesValuePresentation(objectValue, properties), true)
  }
}

/**
 * The cast assumes the context's view support is a JavaScriptDebuggerViewSupport; any other type
 * makes this getter throw.
 */
internal val VariableContext.debugProcess: JavaScriptDebugProcess<*>
  get() = (viewSupport as JavaScriptDebuggerViewSupport).debugProcess

// hides the debugger's own helper properties
internal fun isVariableVisible(variable: Variable): Boolean {
  // Compares the exact name against three reserved names; any other name is visible.
  val name = variable.name
  return !("_jb_debug_helper" == name ||
           MARKED_OBJECTS_PROPERTY == name ||
           "\$_JbV8DebuggerSupport" == name)
}

/**
 * Read from the settings on every access, so a change to the object presentation setting applies
 * on the next render. When the feature is disabled the list is empty, which turns off the property
 * fetch in computeObjectPresentation and lets computeInlineDebuggerData skip objects with neither
 * class name nor value string.
 */
internal val propertiesToShow : List<String>
  get() {
    val presentationState = JavaScriptDebuggerSettings.getInstance().objectPresentation
    return if (presentationState.isEnabled) presentationState.propertiesToShow else emptyList()
  }

/**
 * Finds the PSI element at the offset through the debugger utility; callers treat null as "nothing
 * to resolve".
 */
internal fun getContextElement(virtualFile: VirtualFile, offset: Int, project: Project): PsiElement? = XDebuggerUtil.getInstance().findContextElement(virtualFile, offset, project, true)

open class JavaScriptDebuggerViewSupport(
  val debugProcess: JavaScriptDebugProcess<*>
) : BasicDebuggerViewSupport() {

  // Holds promises rather than results, so concurrent requests for one scope share a single
  // computation.
  private val scopeToMemberFilter: ConcurrentMap<Scope, Promise<MemberFilter>> = ContainerUtil.newConcurrentMap<Scope, Promise<MemberFilter>>()

  // Registered at construction, so the cache is reset on resume or navigation for the whole life
  // of the connection.
  init {
    debugProcess.connection.addDebugListener(object : DebugEventListener {
      override fun resumed() {
        clear()
      }

      override fun navigated(newUrl: String) {
        clear()
      }

      private fun clear() {
        scopeToMemberFilter.clear()
      }
    })
  }

  override val vm: Vm? get() = debugProcess.mainVm

  override fun isInLibraryContent(sourceInfo: SourceInfo, script: Script?): Boolean {
    return debugProcess.isLibraryFile(script, sourceInfo)
  }

  // Only a local scope whose parent is a call frame with a known source position gets a computed
  // filter; every other context gets the default. The computed filter comes from
  // MemberFilterVisitor and is cached per scope.
  override fun getMemberFilter(context: VariableContext): Promise<MemberFilter> {
    val scope = context.scope
    val parent = context.parent
    if (scope == null || scope.type != Scope.Type.LOCAL || parent !is CallFrameView) {
      return defaultMemberFilterPromise
    }

    val sourcePosition = parent.sourcePosition ?: return defaultMemberFilterPromise

    var result: Promise<MemberFilter>? = scopeToMemberFilter.get(scope)
    if (result != null) {
      return result
    }

    val newResult = MemberFilterVisitor(this, parent).compute(sourcePosition, defaultMemberFilterPromise)
    // putIfAbsent settles a race: if another thread stored a promise first, that one is returned
    // and newResult is dropped, so all callers for a scope get the same promise.
    result = scopeToMemberFilter.putIfAbsent(scope, newResult)
    return result ?: newResult
  }

  // Returns NO when no inline data applies and YES once at least one position has been sent to the
  // callback. Functions never get inline data, nor do objects with no class name, no value string
  // and no configured properties to show.
  override fun computeInlineDebuggerData(
    name: String,
    variable: Variable,
    context: VariableContext,
    callback: XInlineDebuggerDataCallback
  ): ThreeState {
    val value = variable.value
    val valueType = value?.type
    if (valueType == ValueType.FUNCTION) {
      return ThreeState.NO
    }

    if (value is ObjectValue) {
      if (value.className.isNullOrEmpty() && value.valueString.isNullOrEmpty() && propertiesToShow.isEmpty()) {
        return ThreeState.NO
      }
    }

    // A plain variable is resolved by name in the PSI around the current frame, and only its
    // declaration's position is reported.
    if (variable !is NavigatableVariable) {
      // we support inline debugging only for our resolved variables (including NavigatableVariableBackedPsiElement)
      val variable1 = getVariable(name, context) ?: return ThreeState.NO
      val navigationElement = variable1.navigationElement
      val file = navigationElement.containingFile.virtualFile ?: return ThreeState.NO
      val document = FileDocumentManager.getInstance().getDocument(file) ?: return ThreeState.NO
      callback.computed(XDebuggerUtil.getInstance().createPositionByOffset(file, navigationElement.textOffset))
      return ThreeState.YES
    }

    // From here, positions come from the variable's recorded unresolved references, from the
    // element itself when resolving fails, and from every usage of the resolved element in its
    // file.
    val navigatableVariable = variable as NavigatableVariableBackedPsiElement

    // A Ref so the read action closure can raise the status to YES when it reports a position
    // itself.
    val status = Ref<ThreeState>(ThreeState.NO)
    val unresolvedReferences = navigatableVariable.unresolvedReferences
    if (unresolvedReferences != null) {
      for (ref in unresolvedReferences) {
        val psiRange = ref.psiRange
        if (psiRange != null) {
          callback.computed(XDebuggerUtil.getInstance().createPositionByOffset(ref.virtualFile, psiRange.startOffset))
          status.set(ThreeState.YES)
        }
      }
    }

    // If the PSI pointer no longer resolves, the result depends only on whether an unresolved
    // reference was reported.
    val element = navigatableVariable.elementPointer.element ?: return status.get()

    // our resolve only in JS file backed by VirtualFile
    val virtualFile = navigatableVariable.elementPointer.virtualFile
    // Filled inside the read action only when usages were found; the loop below dereferences it
    // only in that case.
    val document = Ref<Document>()

    // Runs the usage search under a read lock. A null result means either the element did not
    // resolve (its own position was already reported) or the document could not be loaded.
    @Suppress("UNCHECKED_CAST")
    val usages = ApplicationManager.getApplication().runReadAction(JavaScriptDebuggerViewSupportComputeInlineDebuggerDataInlinedLetLambda1<Any?>(element, virtualFile, document, navigatableVariable, callback, status)) as Collection<TextRange>?
    if (usages != null) {
      for (usage in usages) {
        val offset = usage.startOffset
        // Skips usages whose start lies past the document end, e.g. offset 120 in a 100-character
        // document, which getLineNumber cannot map to a line.
        if (offset <= document.get()!!.textLength) {
          callback.computed(SourceInfo(virtualFile, document.get()!!.getLineNumber(offset), offset = offset))
        }
      }
      // YES even when the usage collection is empty, since a non-null result means the element
      // resolved.
      return ThreeState.YES
    }
    else {
      return status.get()
    }
  }

  // Only a non-null script is resolved, using the frame's function name, line and column.
  override fun getSourceInfo(script: Script?, frame: CallFrame): SourceInfo? {
    return if (script is Script) getSourceInfo(frame.functionName, script, frame.line, frame.column) else null
  }

  override fun getSourceInfo(functionName: String?, scriptUrl: String, line: Int, column: Int): SourceInfo? {
    // A missing main VM or an unknown URL yields null.
    val script = vm?.scriptManager?.findScriptByUrl(scriptUrl) ?: return null
    return getSourceInfo(functionName, script, line, column)
  }

  // Every overload ends here, so the debug process alone decides the mapping.
  override fun getSourceInfo(functionName: String?, script: Script, line: Int, column: Int): SourceInfo? {
    return debugProcess.getSourceInfo(functionName, script, line, column)
  }

  override fun isMemberVisible(variable: Variable): Boolean {
    // A member must pass both the base class check and the helper-name filter.
    return super.isMemberVisible(variable) && isVariableVisible(variable)
  }

  // Extension point for subclasses: return true after setting the node presentation to stop the
  // default handling; the base returns false so the generic path runs.
  protected open fun computeObjectSpecificPresentation(objectValue: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon, propertiesToShow: List<String>): Boolean {
    return false
  }

  // Picks the first matching rendering: node values as styled strings, the default when class name
  // and value string differ, the subclass hook, fetched extra properties, and finally the default.
  override fun computeObjectPresentation(value: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) {
    if (value.type == ValueType.NODE) {
      // Asserts that node values carry a value string; the closure splits it at the first '#'.
      node.setPresentation(icon, JavaScriptDebuggerViewSupportComputeObjectPresentationClosure(value.valueString!!), true)
      return
    }

    if (!Comparing.strEqual(value.className, value.valueString)) {
      VariableView.setObjectPresentation(value, icon, node)
      return
    }

    if (computeObjectSpecificPresentation(value, variable, context, node, icon, propertiesToShow)) {
      return
    }

    // Fetches only the configured property names, and only when the object may have properties
    // (YES or UNSURE). The node also serves as the obsolescence marker, so a result arriving after
    // the node is gone is dropped.
    if (propertiesToShow.isNotEmpty() && value.hasProperties() != ThreeState.NO) {
      val promise = value.getProperties(propertiesToShow, context.evaluateContext, node as Obsolescent)
        .done(JavaScriptDebuggerViewSupportComputeObjectPresentationInlinedDoneClosure(node as Obsolescent, node, node, value, icon))
      // A failed property fetch is reported through the debug session.
      promise.rejected(RejectErrorReporter(debugProcess.session))
    }
    else {
      VariableView.setObjectPresentation(value, icon, node)
    }
  }

  override fun computeArrayPresentation(value: Value, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) {
    VariableView.setArrayPresentation(value, context, icon, node)
  }

  override fun createFrameEvaluator(frame: CallFrameView): ChromeEvaluator {
    return ChromeEvaluator(frame as VariableContext)
  }

  override fun transformErrorOnGetUsedReferenceValue(value: Value?, error: String?): Value? {
    // TypeError and ReferenceError objects returned when reading a used reference are shown as
    // undefined; any other value goes to the base class.
    return if (value is ObjectValue && ("TypeError" == value.className || "ReferenceError" == value.className)) PrimitiveValue.UNDEFINED else super.transformErrorOnGetUsedReferenceValue(value, error)
  }

  override fun canNavigateToSource(variable: Variable, context: VariableContext): Boolean {
    // Navigable variables decide for themselves. Otherwise navigation is offered only for local,
    // closure and catch scopes of a call frame with a known source position, the same position
    // getVariable searches from.
    return if (variable is NavigatableVariable) {
      (variable as NavigatableVariable).hasSourcePosition()
    } else {
      val scope = context.scope
      val parent = context.parent
      if (scope != null && (scope.type == Scope.Type.LOCAL || scope.type == Scope.Type.CLOSURE || scope.type == Scope.Type.CATCH) && parent is CallFrameView) {
        parent.sourcePosition != null
      } else
        false
    }
  }

  override fun computeSourcePosition(name: String, value: Value?, variable: Variable, context: VariableContext, navigatable: XNavigatable) {
    if (variable is NavigatableVariable) {
      navigatable.setSourcePosition((variable as NavigatableVariable).getSourcePosition())
      return
    }

    // When the name cannot be resolved, the navigatable is left untouched.
    getVariable(name, context)?.let {
      navigatable.setSourcePosition(DebuggerSupportUtils.calcSourcePosition(it))
    }
  }

  // Finds a declaration named variableSourceName in the innermost function around the frame's
  // position, or in the whole file at top level. Returns null without a call frame view, a source
  // position or a context element.
  private fun getVariable(variableSourceName: String, context: VariableContext): JSVariable? {
    val view = context.parent as? CallFrameView
    if (view != null) {
      val sourcePosition = view.sourcePosition
      if (sourcePosition != null) {
        val file = sourcePosition.file
        val offset = sourcePosition.offset
        val project = debugProcess.session.project

        val contextElement = getContextElement(file, offset, project)
        if (contextElement == null) return null
        var host: PsiElement? = PsiTreeUtil.getParentOfType(contextElement, JSFunction::class.java) ?: contextElement.containingFile
        if (host == null) return null

        val varRef = Ref<JSVariable>()
        // The visitor stops descending after the first match, so the first declaration in tree
        // order wins.
        host.accept(JavaScriptDebuggerViewSupportGetVariableClosure(varRef, variableSourceName))
        return varRef.get()
      }
    }
    return null
  }

  override fun rawNameToSource(variable: Variable): String {
    // Maps the runtime member name to its source name through the debug process.
    return debugProcess.normalizeMemberName(variable.name)
  }

  // Resolution order: the cached file for this script and VM, then the file the debug process
  // finds for the URL, then the file at the URL path on the local file system, and finally the
  // file resolved from the VM, which is saved under the URL. The URL lookups are skipped when
  // tryToResolveByUrl is false or the path ends with "!transpiled", and every file they find must
  // pass the line count check.
  fun getFileByUrlOrVmSource(vm: Vm, script: Script, tryToResolveByUrl: Boolean): Promise<VirtualFile> {
    getCachedActualFile(script, vm)?.let {
      return it
    }

    val url = script.url
    if (tryToResolveByUrl && !url.path.endsWith("!transpiled")) {
      val checkFile = JavaScriptDebuggerViewSupportGetFileByUrlOrVmSourceClosure2(script)
      var file: VirtualFile? = debugProcess.findFile(url)
      if (file != null) {
        val checkedFile = checkFile(file)
        if (checkedFile != null) {
          return resolvedPromise(checkedFile)
        }
      }

      if (url.isInLocalFileSystem) {
        file = LocalFileSystem.getInstance().findFileByPath(url.path)
        if (file != null) {
          val checkedFile = checkFile(file)
          if (checkedFile != null) {
            return resolvedPromise(checkedFile)
          }
        }

        // otherwise, vm (remote debugging as example) script source will be used
      }
    }

    // Only this path saves its result in the debug process under the script URL.
    return getResolvedFile(script, vm)
      .done(object : Consumer<VirtualFile> {
        override fun consume(file: VirtualFile) {
          debugProcess.saveResolvedFile(url, file)
        }
      })
  }

  // Walks up the parents to the nearest call frame view and, if it has a source file, tries the
  // arrow-function receiver path under a read lock; a null from that path falls back to the base
  // implementation.
  override fun computeReceiverVariable(context: VariableContext, callFrame: CallFrame, node: XCompositeNode): Promise<*> {
    var _context: VariableContext? = context
    while (_context != null && _context !is CallFrameView) {
      _context = _context.parent
    }

    val view = _context
    val file = view?.sourcePosition?.file
    if (file != null) {
      @Suppress("UNCHECKED_CAST")
      val p1 = ApplicationManager.getApplication().runReadAction(JavaScriptDebuggerViewSupportComputeReceiverVariablePClosure(this, file, callFrame, node, context)) as Promise<*>?
      if (p1 != null) {
        return p1
      }
    }

    return super.computeReceiverVariable(context, callFrame, node)
  }
}
