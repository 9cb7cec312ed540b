package com.jetbrains.clones.languagescope.common

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.clones.structures.TextClone
import com.jetbrains.clones.structures.TextFragment

/**
 * Duplicate search for one language. The syntax tree is reduced to a shape: noise is left out,
 * anonymized tokens count by their type only, the rest by type and text. Subtrees, and runs of
 * siblings where the language asks for them, with equal shapes and enough weight are duplicates.
 */
abstract class CommonDuplicateScope {
  abstract val languageName: String

  open val indexConfiguration: IndexConfiguration = IndexConfiguration()

  abstract fun acceptsFile(project: Project, file: VirtualFile): Boolean

  /** Whether the token counts by its type only, so that e.g. renamed variables still match. */
  abstract fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean

  abstract fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean

  /** The node may take part in a duplicate but is not reported as one itself. */
  abstract fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun weightOf(ast: LighterAST, node: LighterASTNode): Int

  class IndexConfiguration(var anonymizeIdentifiers: Boolean = true,
                           var anonymizeFunctions: Boolean = false,
                           var anonymizeLiterals: Boolean = false,
                           var minimumWeight: Int = 10)

  private class Shape(val key: String, val weight: Int)

  private class Candidate(val range: TextRange, val weight: Int)

  /**
   * The duplicates within one file, largest first; a duplicate lying wholly inside a larger one is
   * not reported again.
   */
  fun findClones(file: VirtualFile, ast: LighterAST): List<TextClone> {
    val groups = LinkedHashMap<String, MutableList<Candidate>>()
    shapeOf(ast, ast.root, groups)

    val reported = ArrayList<TextRange>()
    val clones = ArrayList<TextClone>()
    for (group in groups.values.sortedByDescending { it.first().weight }) {
      val members = ArrayList<TextRange>()
      for (candidate in group.sortedBy { it.range.startOffset }) {
        if (members.none { it.intersects(candidate.range) }) members.add(candidate.range)
      }
      if (members.size < 2 || members.all { member -> reported.any { it.contains(member) } }) continue
      reported.addAll(members)
      clones.add(TextClone(TextFragment(file, members[0]), members.drop(1).map { TextFragment(file, it) }))
    }
    return clones
  }

  private fun shapeOf(ast: LighterAST, node: LighterASTNode, groups: MutableMap<String, MutableList<Candidate>>): Shape? {
    if (isNoise(ast, node)) return null
    if (node is LighterASTTokenNode) {
      val key = if (isAnonymized(ast, node)) node.tokenType.toString() else "${node.tokenType}:${node.text}"
      return Shape(key, weightOf(ast, node))
    }
    val children = ast.getChildren(node).mapNotNull { child -> shapeOf(ast, child, groups)?.let { child to it } }
    val shape = Shape("${node.tokenType}(${children.joinToString(",") { it.second.key }})", weightOf(ast, node) + children.sumOf { it.second.weight })
    if (!isIgnoredAsDuplicate(ast, node)) {
      addCandidate(groups, shape.key, TextRange(node.startOffset, node.endOffset), shape.weight)
    }
    if (shouldAnalyzeChildSubsequences(ast, node)) {
      for (from in children.indices) {
        for (to in from + 2..children.size) {
          val run = children.subList(from, to)
          addCandidate(groups, "run[" + run.joinToString(";") { it.second.key } + "]",
                       TextRange(run.first().first.startOffset, run.last().first.endOffset), run.sumOf { it.second.weight })
        }
      }
    }
    return shape
  }

  private fun addCandidate(groups: MutableMap<String, MutableList<Candidate>>, key: String, range: TextRange, weight: Int) {
    if (weight >= indexConfiguration.minimumWeight) {
      groups.getOrPut(key) { ArrayList() }.add(Candidate(range, weight))
    }
  }

  companion object {
    val EP_NAME: ExtensionPointName<CommonDuplicateScope> = ExtensionPointName.create("com.jetbrains.clones.languageScope")
  }
}
