/*
 * Builds the member filter that decides which variables a debugger frame shows at a source
 * position. `compute` chooses between two paths. If the script's source map has name mappings, or
 * a registry flag is on, it first resolves the transpiled file asynchronously, then visits the
 * PSI. Otherwise it visits synchronously. `visit` builds an optional name mapper from the source
 * map, lets extensions supply a filter, and otherwise collects the variables declared after the
 * position in the enclosing function.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSBlockStatement
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSParameterList
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.XSourcePosition
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.PsiVisitors
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.frame.CallFrameView

internal class MemberFilterVisitor(private val viewSupport: JavaScriptDebuggerViewSupport, private val callFrameView: CallFrameView) : PsiVisitors.Visitor<MemberFilter> {
  /**
   * Written by `compute` before `doCompute` runs on the source-map path; `visit` reads it to build
   * the name mapper.
   */
  private var transpiledFile: VirtualFile? = null

  fun compute(position: XSourcePosition, defaultMemberFilterPromise: Promise<MemberFilter>): Promise<MemberFilter> {
    val script = callFrameView.script
    val sourceMap = script?.sourceMap
    if (sourceMap != null && (sourceMap.hasNameMappings || Registry.`is`("js.debugger.map.this.by.source.code", false))) {
      // On this path a result equal to `viewSupport` is resolved as is, not replaced by the
      // default promise.
      return viewSupport.findTranspiledFile(callFrameView.vm!!, script).then { file ->
        transpiledFile = file
        doCompute(position)
      }
    }
    else {
      val result = doCompute(position)
      // `visit` returns `viewSupport` itself when no enclosing function is found, which signals
      // that the default filter should be used.
      return if (result === viewSupport) defaultMemberFilterPromise else Promises.resolvedPromise<MemberFilter>(result)
    }
  }

  private fun doCompute(position: XSourcePosition): MemberFilter {
    return PsiVisitors.visit(position, viewSupport.debugProcess.session.project, this, viewSupport)
  }

  override fun visit(position: XSourcePosition, element: PsiElement, positionOffset: Int, document: Document): MemberFilter {
    var nameMapper: NameMapper? = null
    val script = callFrameView.script
    val sourceMap = script?.sourceMap
    // The name mapper is built only when the transpiled document exists, is non-empty, and has a
    // mapping entry at the call frame's line and column.
    if (sourceMap != null && transpiledFile != null) {
      val transpiledDocument = FileDocumentManager.getInstance().getDocument(transpiledFile!!)
      if (transpiledDocument != null && transpiledDocument.textLength > 0) {
        val callFrame = callFrameView.callFrame
        val entry = sourceMap.mappings.get(callFrame.line, callFrame.column)
        if (entry != null) {
          val mappings = sourceMap.getMappingsOrderedBySource(entry.source)
          nameMapper = JavaScriptNameMapper(document, transpiledDocument, mappings, sourceMap, transpiledFile)
        }
      }
    }

    // The first extension returning a non-null filter wins, and the later ones are not asked.
    for (debugAware in JavaScriptDebugAware.EP_NAME.extensions) {
      val filter = debugAware.createMemberFilter(nameMapper, element, positionOffset)
      if (filter != null) {
        return filter
      }
    }

    val jsFun = getParentFunction(element)
    if (jsFun != null) {
      if (nameMapper != null) {
        // Parameters are mapped before the body is visited, so their raw names end up in
        // `rawNameToSource` too.
        for (parameter in jsFun.parameterVariables) {
          nameMapper.map(parameter)
        }

      }

      val visitor = VariablesAndExpressionsCollector(positionOffset, jsFun, nameMapper)
      for (sourceElement in jsFun.body) {
        sourceElement.accept(visitor)
      }

      val variableDeclaredAfter = visitor.variableDeclaredAfter
      val expressions = visitor.expressions
      val rawNameToSource = nameMapper?.rawNameToSource ?: emptyMap()
      return MyMemberFilter(variableDeclaredAfter, expressions, rawNameToSource, viewSupport.debugProcess)
    }
    else {
      return viewSupport
    }
  }
}

/**
 * Finds the function whose parameter list or body holds the element. The first `JSFunction` met is
 * skipped unless a parameter list or block came before it, so an element directly under function
 * g, such as its name, gets g's outer function. An element in g's body gets g.
 */
private fun getParentFunction(startElement: PsiElement): JSFunction? {
  if (startElement is PsiFile) {
    return null
  }

  var element = startElement.parent
  var ignoreJsFun = true
  while (element != null) {
    if (element is JSFunction) {
      if (!ignoreJsFun) {
        return element
      }
      ignoreJsFun = false
    }
    else if (element is JSParameterList || element is JSBlockStatement) {
      ignoreJsFun = false
    }
    element = element.parent
  }
  return null
}

internal fun JavaScriptDebuggerViewSupport.findTranspiledFile(vm: Vm, script: Script): Promise<VirtualFile> {
  // Looks up the script's file by URL or VM source, with the flag set to true.
  return getFileByUrlOrVmSource(vm, script, true)
}
