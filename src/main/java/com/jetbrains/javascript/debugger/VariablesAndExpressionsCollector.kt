/*
 * Walks the JavaScript PSI under a host element to gather two things for the debugger: qualified
 * reference expressions worth showing as auto-expressions, and the names of variables declared at
 * or after positionOffset. visitJSReferenceExpression splits each reference chain into its
 * prefixes and resolves them from the shortest to the full expression. It filters each resolved
 * target through isSuitableTarget and records each distinct name once as a
 * NavigatableVariableBackedPsiElement. State such as the processed targets, the unique names and
 * the reused qualifier list persists across visits, so the walk must finish before expressions and
 * variableDeclaredAfter are read.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.JSDebuggerSupportUtils
import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.lang.javascript.psi.JSDefinitionExpression
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSFunctionExpression
import com.intellij.lang.javascript.psi.JSParameter
import com.intellij.lang.javascript.psi.JSProperty
import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.lang.javascript.psi.JSThisExpression
import com.intellij.lang.javascript.psi.JSVariable
import com.intellij.lang.javascript.psi.ecma6.TypeScriptPropertySignature
import com.intellij.lang.javascript.psi.util.SideEffectsVisitor
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.impl.light.LightElement
import com.intellij.util.SmartList
import com.intellij.util.containers.SmartHashSet
import com.intellij.xdebugger.settings.XDebuggerSettingsManager
import gnu.trove.THashSet
import org.jetbrains.debugger.RECEIVER_NAME
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable

internal class VariablesAndExpressionsCollector(private val positionOffset: Int, host: PsiElement, private val nameMapper: NameMapper?) :
    BaseCollector() {
  /**
   * Expressions are gathered only when the auto-expressions setting is on and the project is not
   * in dumb mode; otherwise visitJSReferenceExpression records nothing.
   */
  private val collectExpression = XDebuggerSettingsManager.getInstance().dataViewSettings.isAutoExpressions && !DumbService.isDumb(host.project)
  private val hostTextRange: TextRange
  private val hostFile: PsiFile

  /**
   * Stays null until a named variable at or after positionOffset is visited; variableDeclaredAfter
   * then returns an empty set.
   */
  private var declaredAfterNames: MutableSet<String>? = null

  /**
   * For a call through a reference such as a.b.c(x), only the qualifier a.b and the arguments are
   * visited, so the called member c never becomes an expression; other callees use the default
   * traversal.
   */
  override fun visitJSCallExpression(node: JSCallExpression) {
    val methodExpression = node.firstChild
    if (methodExpression is JSReferenceExpression) {
      val qualifier = methodExpression.qualifier
      qualifier?.accept(this)
      node.argumentList?.accept(this)
    }
    else {
      super.visitJSCallExpression(node)
    }
  }


  /**
   * The three fields below are created together on the first recorded expression, and every entry
   * shares the single valueModifier.
   */
  private var expressionUniqueGuard: MutableSet<String>? = null
  private var expressionList: MutableList<NavigatableVariableBackedPsiElement>? = null
  private var valueModifier: ValueModifier? = null

  /**
   * A second reference to an already handled declaration hits continue@loop, so it neither adds an
   * entry nor rechecks suitability.
   */
  private val processedReferenceTargets = THashSet<PsiElement>()
  /**
   * Scratch list reused and cleared on each call instead of allocating one per reference.
   */
  private var tempQualifiers: MutableList<JSReferenceExpression>? = null

  override fun visitJSReferenceExpression(referenceExpression: JSReferenceExpression) {
    // References that may have side effects are ignored, since evaluating them in the debugger
    // could change program state.
    if (collectExpression && !SideEffectsVisitor().check(referenceExpression)) {
      val qualifiers = tempQualifiers?.apply { clear() } ?: SmartList<JSReferenceExpression>().apply {
        tempQualifiers = this
      }
      // The list ends up innermost first: for this.a.b it holds this.a.b then this.a, and
      // collection stops once the qualifier is no longer a reference.
      qualifiers.add(referenceExpression)
      var head = referenceExpression
      var qualifier = head.qualifier
      while (qualifier is JSReferenceExpression) {
        head = qualifier
        qualifiers.add(head)
        qualifier = head.qualifier
      }
      val thisGeneratedName = if (qualifier is JSThisExpression) nameMapper?.map(qualifier) else null

      var prevTarget: PsiElement? = null
      // Reverse order goes from the shortest prefix to the full expression, e.g. a, then a.b, then
      // a.b.c.
      loop@ for (i in qualifiers.indices.reversed()) {
        head = qualifiers.get(i)
        val target = JSDebuggerSupportUtils.resolve(head)
        // An unresolved element is still taken when it is the full expression (i == 0) and its
        // qualifier resolved to a variable, as in obj.unknownField.
        if (target != null || (i == 0 && prevTarget is JSVariable)) {
          prevTarget = target
          if (target != null) {
            if (processedReferenceTargets.add(target)) {
              // An unsuitable prefix ends the chain, so longer expressions built on it are dropped
              // too.
              if (!isSuitableTarget(head, target)) {
                break@loop
              }
            }
            else {
              continue@loop
            }
          }

          if (expressionList == null) {
            expressionList = SmartList()
            expressionUniqueGuard = SmartHashSet()
            valueModifier = MyValueModifier()
          }

          val name = {
            val sourceQualifiedName = head.text
            if (thisGeneratedName == null) {
              sourceQualifiedName
            }
            else {
              val builder = StringBuilder(sourceQualifiedName.length + thisGeneratedName.length)
              builder.append(thisGeneratedName)
              // Keeps the source text after its first RECEIVER_NAME.length characters, so the
              // receiver is swapped for the generated name while a tail such as .a.b stays; the
              // raw name is then mapped back to the source text.
              builder.append(sourceQualifiedName, RECEIVER_NAME.length, sourceQualifiedName.length)
              val rawQualifiedName = builder.toString()
              nameMapper!!.addMapping(rawQualifiedName, sourceQualifiedName)
              rawQualifiedName
            }
          }()

          if (expressionUniqueGuard!!.add(name)) {
            expressionList!!.add(NavigatableVariableBackedPsiElement(name, head, valueModifier))
          }
          else if (target == null) {
            val variable = expressionList!!.firstOrNull { it.name == name }!!
            var unresolvedReferences = variable.unresolvedReferences
            if (unresolvedReferences == null) {
              unresolvedReferences = SmartList()
              variable.unresolvedReferences = unresolvedReferences
            }
            unresolvedReferences.add(SmartPointerManager.getInstance(head.project).createSmartPsiElementPointer(head))
          }
        }
      }
    }
  }

  /**
   * Rejects targets not yet defined at positionOffset inside the host, light elements, require()
   * results in the host file and properties initialized with a named function.
   */
  private fun isSuitableTarget(referenceExpression: JSReferenceExpression, target: PsiElement): Boolean {
    if (target is JSProperty) {
      if (target.containingFile == hostFile.containingFile && target.textRange.intersects(hostTextRange) &&
          target.node.startOffset >= positionOffset) {
        return false
      }
      // properties initialized with a named function are skipped
      return target.tryGetFunctionInitializer()?.name.isNullOrEmpty()
    }
    if (target is JSDefinitionExpression) {
      // a definition inside the host that starts after the position is not available yet
      if (hostFile == target.containingFile && hostTextRange.contains(target.textRange)) {
        val textRange = target.textRange

        if (textRange.startOffset > positionOffset) {
          return false
        }
      }

      // Only declaring definitions reached through a qualifier, like this.x = value, qualify.
      return target.isDeclaration && referenceExpression.qualifier != null
    }
    if (target is JSParameter) return true
    if (target is JSVariable) {
      if (target is LightElement) {
        return false
      }

      val belongsToHostFile = hostFile == target.containingFile

      // variables initialized with a require() call are skipped
      if (belongsToHostFile) {
        val initializer = target.initializer
        if (initializer is JSCallExpression && initializer.isRequireCall) {
          return false
        }
      }

      // Registers host-file variables with the mapper as a side effect of the check.
      if (target.name != null && belongsToHostFile) {
        nameMapper?.map(target)
      }

      if (!target.isLocal || !belongsToHostFile) {
        return true
      }
      val textRange = target.textRange
      // A host-file local passes if it lies outside the host range or starts before the position:
      // with host 100..200 and position 150, a local at 120 passes and one at 160 does not.
      return !hostTextRange.contains(textRange) || textRange.startOffset < positionOffset
    }
    return target is TypeScriptPropertySignature
  }

  /**
   * Nested function bodies are not walked, so their locals and references are left out.
   */
  override fun visitJSFunctionDeclaration(node: JSFunction) = Unit

  override fun visitJSFunctionExpression(node: JSFunctionExpression) = Unit

  override fun visitJSVariable(variable: JSVariable) {
    val name = variable.name
    if (name != null) {
      if (variable.node.startOffset >= positionOffset) {
        // names of variables declared at or after the position
        if (declaredAfterNames == null) {
          declaredAfterNames = THashSet()
        }
        declaredAfterNames!!.add(name)
      }

      nameMapper?.map(variable)
    }

    // The initializer is still visited, so references inside it can become expressions.
    variable.initializerOrStub?.accept(this)
  }

  val variableDeclaredAfter: Set<String>
    get() = declaredAfterNames ?: emptySet()

  val expressions: List<Variable>
    get() = expressionList ?: emptyList()

  /**
   * Host range and file are captured once and used by every isSuitableTarget check.
   */
  init {
    hostTextRange = host.textRange
    hostFile = host.containingFile
  }
}
