/*
 * Supplies the expression text and range that the JavaScript debugger shows or evaluates for a
 * spot in an editor or console, and runs evaluations. getExpressionInfoAtOffset tries, in order,
 * the console history ranges, then registered JavaScriptDebugAware extensions, then the default JS
 * lookup; extensions call back into create. create and createNameMapper use source maps to turn
 * source positions into the matching text of the generated script, and prefer the top stack
 * frame's script when it belongs to the same file. evaluate rewrites source names to raw names
 * through the local scope's member filter before sending the expression.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.LanguageConsoleView
import com.intellij.javascript.JSDebuggerSupportUtils
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.util.Function
import com.intellij.util.ObjectUtils
import com.intellij.util.Url
import com.intellij.util.containers.MultiMap
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.ExpressionInfo
import java.util.Collections
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.PromiseDebuggerEvaluator
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.sourcemap.MAPPING_COMPARATOR_BY_GENERATED_POSITION
import org.jetbrains.debugger.sourcemap.MappingEntry

open class ChromeEvaluator(context: VariableContext) : PromiseDebuggerEvaluator(context), ExpressionInfoFactory {
  override fun getExpressionInfoAtOffset(project: Project, document: Document, offset: Int, sideEffectsAllowed: Boolean): ExpressionInfo? {
    val debugProcess = context.debugProcess
    // When the debug process cannot run commands, no expression info is offered at all.
    if (!debugProcess.checkCanPerformCommands()) {
      return null
    }

    val consoleView = ObjectUtils.tryCast(debugProcess.session.consoleView, LanguageConsoleView::class.java)
    // The console history document is matched by identity, and its stored ranges hold a Pair whose
    // first element is the expression text that produced that output.
    if (consoleView != null && consoleView.historyViewer.document === document) {
      val evaluator = debugProcess.getGlobalEvaluator()
      // The range index lookup, range creation and value fetch run under one lock on the values
      // holder, so they all read the same state.
      synchronized(evaluator.values) {
        val rangeIndex = evaluator.values.getRangeIndex(offset)
        return if (rangeIndex == -1) null else ExpressionInfo(evaluator.values.createRange(rangeIndex), (evaluator.values.getValueByIndex(rangeIndex) as Pair<*, *>).first as String)
      }
    }

    val file = PsiDocumentManager.getInstance(project).getPsiFile(document) ?: return null
    var customLogicExists = false
    // The first non-null answer from an extension wins; once any extension claims the file, the
    // default lookup is skipped even if every extension returns null.
    for (debugAware in JavaScriptDebugAware.EP_NAME.getExtensions()) {
      if (debugAware.canGetEvaluationInfo(file)) {
        customLogicExists = true
        val info = debugAware.getEvaluationInfo(file, offset, document, this)
        if (info != null) {
          return info
        }
      }
    }
    return if (customLogicExists) null else JSDebuggerSupportUtils.getExpressionAtOffset(document, file, offset)
  }

  /**
   * Falls back to the element's own range with no explicit expression text when the source maps
   * yield nothing.
   */
  override fun create(element: PsiElement, document: Document): ExpressionInfo {
    val debugProcess = context.debugProcess
    val file = element.containingFile.virtualFile!!
    var expressionInfo = getEvaluationInfoBySourceMap(element, document, debugProcess, file)
    if (expressionInfo == null) {
      expressionInfo = ExpressionInfo(element.textRange)
    }
    return expressionInfo
  }

  /**
   * Builds a mapper from the first script whose source map has a mapping list for this file; if
   * that script's file or document cannot be found, the result is null but the search still stops.
   */
  fun createNameMapper(file: VirtualFile, document: Document): NameMapper? {
    val debugProcess = context.debugProcess
    val finder = debugProcess.finder
    val sourceUrls = finder.getRemoteUrls(file)
    var result: NameMapper? = null

    // returns false once a mapper for the file has been found, to stop iterating scripts
    val processor = fun(script: Script): Boolean {
      val sourceMap = script.sourceMap
      if (sourceMap != null) {
        val project = debugProcess.session.project
        val mappingList = sourceMap.findMappingList(sourceUrls, file, createResolver(project, file))
        if (mappingList != null) {
          val scriptFile = debugProcess.findFile(script.url)
          result = if (scriptFile == null) null
          else {
            val scriptFileDocument = FileDocumentManager.getInstance().getDocument(scriptFile)
            if (scriptFileDocument == null) null else JavaScriptNameMapper(document, scriptFileDocument, mappingList, sourceMap, scriptFile)
          }
          return false
        }
      }

      return true
    }

    // When a preferred script exists, only it is tried, so a miss there leaves the result null
    // without scanning other scripts.
    val preferredScript = getPreferredScript(debugProcess, file)
    if (preferredScript != null) {
      processor(preferredScript)
    }
    else {
      debugProcess.forEachScript(processor)
    }
    return result
  }

  private fun getEvaluationInfoBySourceMap(element: PsiElement, document: Document, debugProcess: JavaScriptDebugProcess<*>, file: VirtualFile): ExpressionInfo? {
    // Columns are relative to the element's line and endColumn is inclusive: an element at offset
    // 25 on a line starting at 20 with length 3 gives startColumn 5 and endColumn 7.
    val lineStartOffset = document.getLineStartOffset(document.getLineNumber(element.textOffset))
    val startColumn = element.textOffset - lineStartOffset
    val endColumn = startColumn + element.textLength - 1

    val scriptToMappings = MultiMap.createLinked<Any, MappingEntry>()
    val processor = object : SourceEntriesProcessor() {
      override fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean {
        val sourceColumn = entry.sourceColumn
        // With no next entry, or with both entries at column 0, an entry that starts at or before
        // startColumn is accepted; otherwise the entry must start inside startColumn..endColumn,
        // e.g. 5..7 accepts column 6 but not 4.
        if (if (nextEntry == null || sourceColumn == 0 && nextEntry.sourceColumn == 0) sourceColumn <= startColumn else sourceColumn in startColumn..endColumn) {
          // Entries are grouped by the Script object when known, else by its URL.
          scriptToMappings.putValue(ObjectUtils.chooseNotNull(script, scriptUrl), entry)
        }
        return true
      }
    }

    val preferredScript = getPreferredScript(debugProcess, file)
    val sourceUrls = debugProcess.finder.getRemoteUrls(file)
    if (preferredScript == null || preferredScript.sourceMap == null) {
      processMappingsInLine(debugProcess, sourceUrls, file, document.getLineNumber(element.textOffset), processor)
    }
    else {
      // scriptUrl is set only for this one call so grouped entries carry the preferred script's
      // URL, then cleared.
      processor.scriptUrl = preferredScript.url
      preferredScript.sourceMap!!.processMappingsInLine(sourceUrls, document.getLineNumber(element.textOffset), processor,
                                                        file, createResolver(debugProcess.session.project, file))
      processor.scriptUrl = null
    }

    if (scriptToMappings.isEmpty) {
      return null
    }

    // The linked multimap keeps insertion order, so the first script that yields info is the one
    // used.
    for ((key, value) in scriptToMappings.entrySet()) {
      val script: Script? =
        (if (key is Script) key else debugProcess.activeOrMainVm!!.scriptManager.findScriptByUrl(key as Url))
      if (script != null) {
        val expressionInfo = getEvaluationInfoBySourceMap(element, debugProcess, script, value as List<MappingEntry>)
        if (expressionInfo != null) {
          return expressionInfo
        }
      }
    }
    return null
  }

  private fun getPreferredScript(debugProcess: JavaScriptDebugProcess<*>, file: VirtualFile): Script? {
    val topFrameView = debugProcess.session.currentStackFrame as CallFrameView?
    if (topFrameView != null) {
      val topFrameSourceInfo = topFrameView.sourcePosition
      if (topFrameSourceInfo?.file == file) {
        return topFrameView.script
      }
    }
    return null
  }

  private fun getEvaluationInfoBySourceMap(element: PsiElement, debugProcess: JavaScriptDebugProcess<*>, script: Script, mappings: List<MappingEntry>): ExpressionInfo? {
    val isNamedElement = element.parent is PsiNamedElement
    // A named element mapped by several entries is ambiguous, so a warning is issued and no info
    // is returned.
    if (mappings.size > 1 && isNamedElement) {
      warnSeveralMapping(element)
      return null
    }

    val scriptFile = debugProcess.findFile(script.url)
    if (scriptFile != null) {
      val rawDocument = FileDocumentManager.getInstance().getDocument(scriptFile)
      if (rawDocument == null) {
        return null
      }

      // Sorts the caller's list in place so consecutive entries follow generated order.
      Collections.sort<MappingEntry>(mappings, MAPPING_COMPARATOR_BY_GENERATED_POSITION)
      val mappingList = script.sourceMap!!.mappings
      val text = rawDocument.immutableCharSequence
      var builder: StringBuilder? = null
      var result: CharSequence? = null
      run {
        var i = 0
        val n = mappings.size
        while (i < n) {
          val mapping = mappings[i]
          // The last entry borrows its successor from the script's full mapping list to find where
          // its text ends.
          var nextMapping: MappingEntry? = if (i + 1 < n) mappings[i + 1] else null
          if (nextMapping == null) {
            nextMapping = mappingList.getNext(mapping)
          }

          val currentLineStartOffset = rawDocument.getLineStartOffset(mapping.generatedLine)
          val start = currentLineStartOffset + mapping.generatedColumn
          // A segment runs to the next mapping's column on the same line, or to the line end
          // otherwise: mapping column 4 and next column 9 give the text from lineStart+4 to
          // lineStart+9.
          val end = if (nextMapping == null || nextMapping.generatedLine != mapping.generatedLine) rawDocument.getLineEndOffset(mapping.generatedLine) else currentLineStartOffset + nextMapping.generatedColumn
          if (nextMapping != null && start > end) {
            LOG.assertTrue(nextMapping.generatedColumn >= mapping.generatedColumn)
          }

          val name = text.subSequence(start, end)
          // A named element uses only the first segment, passed through doExtractName.
          if (isNamedElement) {
            result = doExtractName(name)
            break
          }
          else {
            if (builder == null) {
              result = StringBuilder()
              builder = result
            }
          }

          // A lone dot is kept as is; other segments are trimmed, with the flag telling trimName
          // whether this is the last one.
          if (name.length == 1 && name[0] == '.') {
            builder!!.append('.')
          }
          else {
            builder!!.append(NameMapper.trimName(name, i + 1 == n))
          }
          i++
        }
      }
      return ExpressionInfo(element.textRange, result!!.toString(), null)
    }
    return null
  }

  override fun evaluate(expression: String, expressionPosition: XSourcePosition?): Promise<EvaluateResult> {
    var promise: Promise<EvaluateResult>? = null
    // Only a call frame context rewrites names: the first LOCAL scope's member filter maps source
    // names to raw ones, keeping the original text when it gives null; otherwise the base
    // evaluation is used.
    if (context is CallFrameView) {
      for (scope in context.callFrame.variableScopes) {
        if (scope.type == Scope.Type.LOCAL) {
          promise = context.getMemberFilter(scope).thenAsync(Function { memberFilter ->
            context.evaluateContext.evaluate(memberFilter.sourceNameToRaw(expression) ?: expression)
          })
          break
        }
      }
    }
    return promise ?: super.evaluate(expression, expressionPosition)
  }
}
