/*
 * Adapts the shared duplicate-detection scope to Groovy syntax trees. It limits indexing to
 * project source content and decides for each token whether it is anonymized. It also marks layout
 * and comment tokens as noise, excludes some container nodes from being reported as duplicates,
 * and weights nodes. The anonymization predicates look at a token's parent or grandparent node
 * type. Child subsequences are analyzed only under open blocks.
 */
package com.jetbrains.clones.languagescope

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.TokenType.WHITE_SPACE
import com.intellij.psi.tree.TokenSet
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope
import org.jetbrains.plugins.groovy.lang.groovydoc.parser.GroovyDocElementTypes.GROOVY_DOC_COMMENT
import org.jetbrains.plugins.groovy.lang.psi.GroovyElementTypes.*

class GroovyDuplicateScope : CommonDuplicateScope() {

  override val languageName = "Groovy"

  override fun acceptsFile(project: Project, file: VirtualFile): Boolean {
    return ProjectFileIndex.getInstance(project).isInSourceContent(file)
  }

  // The first matching branch wins, so the order matters. A token whose parent is a FIELD is never
  // anonymized, even if it is an identifier. A lowercase identifier in a dotted reference such as
  // "a.foo" follows anonymizeFunctions, not anonymizeIdentifiers. Tokens matching no branch, such
  // as operators, return true.
  override fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean = when {
    isFieldDeclaration(ast, node) -> false

    isFunctionName(ast, node) -> indexConfiguration.anonymizeFunctions

    isLiteral(ast, node) -> indexConfiguration.anonymizeLiterals

    isIdentifier(ast, node) -> indexConfiguration.anonymizeIdentifiers

    mayBeClassName(node) -> false

    isType(ast, node) -> false

    else -> true
  }


  private fun isLiteral(ast: LighterAST, node: LighterASTTokenNode): Boolean {
    val parent = ast.getParent(node)
    return parent?.tokenType == LITERAL
  }

  private fun isFieldDeclaration(ast: LighterAST, node: LighterASTTokenNode): Boolean {
    val parent = ast.getParent(node)
    return parent?.tokenType == FIELD
  }

  private fun isIdentifier(ast: LighterAST, node: LighterASTTokenNode): Boolean {
    if (node.tokenType != IDENTIFIER ||
        ast.getParent(node)?.tokenType == CLASS_TYPE_DEFINITION ||
        ast.getParent(node)?.tokenType == METHOD) return false
    // Only identifiers starting lowercase count. Capitalized ones fall through to mayBeClassName
    // in isAnonymized and stay unanonymized.
    return node.text.first().isLowerCase()
  }

  private fun getGrandparent(ast: LighterAST, node: LighterASTNode) = ast.getParent(node)?.let { parent ->
    ast.getParent(parent)
  }

  private fun isFunctionName(ast: LighterAST, node: LighterASTTokenNode): Boolean {
    if (node.tokenType != IDENTIFIER) return false
    val parent = ast.getParent(node) ?: return false
    if (parent.tokenType != REFERENCE_EXPRESSION) return false
    // The dot is detected by comparing the child's type name as a string, not by checking for
    // T_DOT.
    return ast.getChildren(parent).stream().anyMatch {
      it.tokenType.toString() == "."
    }
  }

  private fun isType(ast: LighterAST, node: LighterASTNode): Boolean {
    val grandparent = getGrandparent(ast, node)
    // A type name's identifier sits two levels below CLASS_TYPE_ELEMENT, so its grandparent is
    // checked rather than its parent.
    return grandparent?.tokenType == CLASS_TYPE_ELEMENT
  }

  private fun mayBeClassName(node: LighterASTTokenNode): Boolean =
    node.tokenType == IDENTIFIER && StringUtil.isCapitalized(node.text.toString())

  private val noiseTokens by lazy {
    TokenSet.create(
      NL, WHITE_SPACE,
      SL_COMMENT, ML_COMMENT, SH_COMMENT,
      T_LBRACE, T_RBRACE,
      T_LBRACK, T_RBRACK,
      T_SEMI, T_DOT,
      GROOVY_DOC_COMMENT
    )
  }

  override fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean = node.tokenType in noiseTokens

  override fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode) = parent.tokenType == OPEN_BLOCK

  private val ignoredDuplicates by lazy {
    TokenSet.create(
      CASE_SECTION, CASE_LABEL,
      BLOCK_STATEMENT,
      REFERENCE_EXPRESSION, PARAMETER_LIST,
      TRADITIONAL_FOR_CLAUSE,
      CLASS_BODY,
      CLASS_INITIALIZER,
      OPEN_BLOCK
    )
  }

  // These container node types are never reported as duplicates on their own.
  override fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean = node.tokenType in ignoredDuplicates

  private val notWeightedTokens by lazy {
    TokenSet.create(
      T_DOT, T_PLUS, T_COMMA,
      T_LBRACK, T_ASSIGN,
      T_LPAREN, T_RPAREN
    )
  }

  // The OPEN_BLOCK parent check runs first, so a whole statement directly inside a block weighs 3.
  // Other composite nodes weigh 0, and so does punctuation in notWeightedTokens. Every other token
  // weighs 1.
  override fun weightOf(ast: LighterAST, node: LighterASTNode): Int {
    return when {
      ast.getParent(node)?.tokenType == OPEN_BLOCK -> 3
      node !is LighterASTTokenNode -> 0
      else -> when(node.tokenType) {
        in notWeightedTokens -> 0
        else -> 1
      }
    }
  }
}
