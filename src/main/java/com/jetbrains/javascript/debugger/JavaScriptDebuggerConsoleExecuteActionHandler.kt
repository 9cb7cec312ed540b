/*
 * Handles commands typed into the JavaScript debugger console. Each command is evaluated in the
 * selected call frame, or in the active or main VM when no frame is selected, and the result is
 * printed with highlighting chosen by its value type. Before each run, beforeExecution scans the
 * console code for a var statement outside function bodies. execute reads and clears that flag,
 * and on success refreshes the global variables or the frame's local scope. A session listener
 * keeps the console fragment's PSI context at the debugger's current position.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.BaseConsoleExecuteActionHandler
import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.ide.DataManager
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSVarStatement
import com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import org.jetbrains.debugger.PsiVisitors
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType

class JavaScriptDebuggerConsoleExecuteActionHandler(debugProcess: JavaScriptDebugProcess<*>) : BaseConsoleExecuteActionHandler(true) {
  companion object {
    /**
     * These keys are registered with highlighter colors in init below, and getValueKey picks one
     * of them to style each printed result.
     */
    private val STRING_KEY = Key<Any>("JS_DEBUG_STRING")
    private val NUMBER_KEY = Key<Any>("JS_DEBUG_NUMBER")
    private val KEYWORD_KEY = Key<Any>("JS_DEBUG_KEYWORD")

    init {
      // STRING_KEY gets NUMBER colors and NUMBER_KEY gets STRING colors, and getValueKey maps them
      // crosswise, so a number value still prints in number colors and a string in string colors.
      ConsoleViewContentType.registerNewConsoleViewType(STRING_KEY, DefaultLanguageHighlighterColors.NUMBER)
      ConsoleViewContentType.registerNewConsoleViewType(NUMBER_KEY, DefaultLanguageHighlighterColors.STRING)
      ConsoleViewContentType.registerNewConsoleViewType(KEYWORD_KEY, DefaultLanguageHighlighterColors.KEYWORD)
    }

    /**
     * Types not listed, such as objects, fall to plain STDOUT styling.
     */
    private fun getValueKey(value: Value): Key<Any> = when (value.type) {
      ValueType.NUMBER -> STRING_KEY
      ValueType.STRING -> NUMBER_KEY
      ValueType.BOOLEAN, ValueType.UNDEFINED, ValueType.NULL, ValueType.SYMBOL -> KEYWORD_KEY
      else -> ProcessOutputTypes.STDOUT
    }
  }

  /**
   * Refreshed only after a var statement runs while its call frame is still the selected one.
   */
  val localVariables = LocalVariablesHolder(debugProcess.debuggerViewSupport)
  /**
   * Built and filled on first access, which happens only when a var statement runs with no call
   * frame selected.
   */
  val globalVariables by lazy {
    GlobalVariablesHolder(debugProcess.debuggerViewSupport).apply {
      update()
    }
  }

  /**
   * Set by beforeExecution and read then cleared by execute, so beforeExecution has to run first
   * for each command.
   */
  private var variableWillBeAdded = false

  /**
   * Blank input is never sent for evaluation.
   */
  override fun isEmptyCommandExecutionAllowed() = false

  override fun beforeExecution(console: LanguageConsoleView) {
    console.file.accept(object : PsiVisitors.FilteringPsiRecursiveElementWalkingVisitor() {
      override fun visitElement(element: PsiElement) {
        when {
          element is JSVarStatement -> {
            variableWillBeAdded = true
            // One var statement is enough to set the flag, so the walk ends at the first one.
            stopWalking()
          }

          // Not recursing here means a var inside a function body leaves the flag unset.
          element is JSFunction -> {
            // declarations inside function bodies are not looked at
          }

          else -> super.visitElement(element)
        }
      }
    })
  }

  override fun execute(text: String, console: LanguageConsoleView) {
    // With no debug session in the console's data context, nothing is evaluated.
    val session = XDebugSession.DATA_KEY.getData(DataManager.getInstance().getDataContext(console.component)) ?: return
    val debugProcess = session.debugProcess as JavaScriptDebugProcess<*>
    val currentCallFrame = session.currentStackFrame as CallFrameView?
    val variableWillBeAdded = variableWillBeAdded
    // The flag is copied before clearing so the async callback below sees this command's value.
    this.variableWillBeAdded = false
    (currentCallFrame?.evaluateContext ?: debugProcess.activeOrMainVm!!.evaluateContext!!)
      .evaluate(text, null, true)
      .done {
        if (it.wasThrown) {
          console.print("\u200C", ConsoleViewContentType.ERROR_OUTPUT)
          debugProcess.getGlobalEvaluator().printAndStoreValueToInspect(it.value, text, ConsoleViewContentType.ERROR_OUTPUT)
          console.print("\n", ConsoleViewContentType.ERROR_OUTPUT)
        }
        else {
          if (variableWillBeAdded) {
            if (currentCallFrame == null) {
              globalVariables.update()
            }
            else if (currentCallFrame == session.currentStackFrame) {
              localVariables.callFrame = currentCallFrame.callFrame
              // The scope's variable caches are cleared first, and only once that finishes are the
              // holder and views rebuilt. A frame without a LOCAL scope refreshes nothing.
              getLocalScope(currentCallFrame.callFrame)?.variablesHost?.clearCaches()?.done {
                localVariables.update()
                debugProcess.session.rebuildViews()
              }?.rejected(RejectErrorReporter(session))
            }
          }

          console.print("\u200C", ConsoleViewContentType.NORMAL_OUTPUT)
          debugProcess.getGlobalEvaluator().printAndStoreValueToInspect(it.value, text,
                                                                   ConsoleViewContentType.getConsoleViewType(getValueKey(it.value)))
          console.print("\n", ConsoleViewContentType.NORMAL_OUTPUT)
        }
      }
      .rejected {
        // Reached when the evaluation request itself fails, as opposed to the script throwing a
        // value.
        console.print("\u200C", ConsoleViewContentType.NORMAL_OUTPUT)
        // Falls back to the error's own text if the rejection carries no message.
        console.print(it.message ?: it.toString(), ConsoleViewContentType.ERROR_OUTPUT)
        console.print("\n", ConsoleViewContentType.ERROR_OUTPUT)
      }
  }

  init {
    debugProcess.session.addSessionListener(object: XDebugSessionListener {
      override fun stackFrameChanged() {
        updateConsoleContext()
      }

      private fun updateConsoleContext() {
        // Any frame or state change drops the stored frame, so localVariables never keeps an old
        // one.
        localVariables.callFrame = null
        val session = debugProcess.session
        val consoleView = session.consoleView as? LanguageConsoleView ?: return
        val position = session.currentPosition

        // PSI file and element lookup is done inside a read action.
        ApplicationManager.getApplication().runReadAction(Computable {
          if (!session.project.isDisposed) {
            // A missing position or a negative offset leaves the fragment with a null context.
            val contextElement = if (position == null || position.offset < 0) {
              null
            } else {
              PsiManager.getInstance(session.project).findFile(position.file)?.findElementAt(position.offset)
            }
            (consoleView.file as JSExpressionCodeFragmentImpl).context = contextElement
          }
        })
      }

      // Stop, resume and pause all recompute the context the same way.
      override fun sessionStopped() = updateConsoleContext()

      override fun sessionResumed() = updateConsoleContext()

      override fun sessionPaused() = updateConsoleContext()
    })
  }
}
