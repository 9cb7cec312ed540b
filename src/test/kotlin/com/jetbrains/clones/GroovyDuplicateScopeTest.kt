/*
 * Runs GroovyDuplicateScope clone detection on hand-built light syntax trees rather than parsed
 * Groovy. TreeBuilder appends each token's text to one shared buffer when the token is
 * constructed, so offsets follow construction order. It records parent and child links in two
 * maps, which the LighterAST returned by block reads. Tests compare clone ranges by cutting that
 * shared text at the offsets the scope reports.
 */
package com.jetbrains.clones

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.tree.IElementType
import com.jetbrains.clones.languagescope.GroovyDuplicateScope
import com.jetbrains.clones.languagescope.java.ExtractDuplicatedJavaMethodFix
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.project.impl.ProjectImpl
import kotlin.test.assertNull
import org.jetbrains.plugins.groovy.lang.psi.GroovyElementTypes.*
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals

/** Builds the light syntax tree a Groovy parser gives for a block of simple statements. */
private class TreeBuilder {
  /**
   * All tokens of one builder share this text, and every node offset indexes into it.
   */
  val text = StringBuilder()
  /**
   * Filled by Composite's init: each node maps to its parent. The root has no entry, so getParent
   * gives null for it.
   */
  val parents = HashMap<LighterASTNode, LighterASTNode>()
  val children = HashMap<LighterASTNode, List<LighterASTNode>>()

  /**
   * Reading the length and appending the value happen together at construction. A token's position
   * therefore depends on when it was built, not on where it sits in the tree.
   */
  inner class Token(private val type: IElementType, private val value: String) : LighterASTTokenNode {
    private val start = this@TreeBuilder.text.length.also { this@TreeBuilder.text.append(value) }
    override fun getTokenType() = type
    override fun getStartOffset() = start
    override fun getEndOffset() = start + value.length
    override fun getText(): CharSequence = value
  }

  /**
   * The node registers its children and becomes their parent as it is constructed. A node needs at
   * least one child, because the offset getters call first() and last().
   */
  inner class Composite(private val type: IElementType, nodes: List<LighterASTNode>) : LighterASTNode {
    init {
      children[this] = nodes
      nodes.forEach { parents[it] = this }
    }
    override fun getTokenType() = type
    /**
     * A composite spans from its first child's start to its last child's end, looked up in the
     * children map each time.
     */
    override fun getStartOffset() = children[this]!!.first().startOffset
    override fun getEndOffset() = children[this]!!.last().endOffset
  }

  fun tok(type: IElementType, value: String) = Token(type, value)
  fun node(type: IElementType, vararg nodes: LighterASTNode) = Composite(type, nodes.toList())
  /**
   * A reference is a REFERENCE_EXPRESSION node holding one identifier token with the name.
   */
  fun ref(name: String) = node(REFERENCE_EXPRESSION, tok(IDENTIFIER, name))
  /**
   * Literals also hold an IDENTIFIER token inside a LITERAL node, so only the node type and text
   * set them apart from references.
   */
  fun literal(value: String) = node(LITERAL, tok(IDENTIFIER, value))

  /** name = name + value, as an assignment of a sum. */
  fun accumulate(name: String, value: LighterASTNode) =
    node(ASSIGNMENT, ref(name), tok(T_ASSIGN, "="), node(ADDITIVE, ref(name), tok(T_PLUS, "+"), value))

  /**
   * Each part is built left to right, so call("log", "sum") appends the text log(sum) to the
   * buffer.
   */
  fun call(function: String, argument: String) =
    node(CALL, ref(function), tok(T_LPAREN, "("), ref(argument), tok(T_RPAREN, ")"))

  /**
   * Builds the root OPEN_BLOCK: a brace, each statement followed by a newline token, then a
   * closing brace.
   */
  fun block(vararg statements: LighterASTNode): LighterAST {
    val nodes = ArrayList<LighterASTNode>()
    nodes.add(tok(T_LBRACE, "{"))
    // the statements were built before the braces: offsets only need to be distinct and ordered
    statements.forEach { nodes.add(it); nodes.add(tok(NL, "\n")) }
    nodes.add(tok(T_RBRACE, "}"))
    val root = node(OPEN_BLOCK, *nodes.toTypedArray())
    // Lookups go straight to the builder's maps, and a node without children gives an empty list.
    return object : LighterAST() {
      override fun getRoot() = root
      override fun getParent(node: LighterASTNode) = parents[node]
      override fun getChildren(parent: LighterASTNode) = children[parent].orEmpty()
    }
  }

  companion object {
    /**
     * These three expression types are created here without a language; the other element types
     * come from GroovyElementTypes.
     */
    val ASSIGNMENT = IElementType("ASSIGNMENT_EXPRESSION", null)
    val ADDITIVE = IElementType("ADDITIVE_EXPRESSION", null)
    val CALL = IElementType("METHOD_CALL_EXPRESSION", null)
  }
}

class GroovyDuplicateScopeTest {
  /**
   * A real temporary .groovy file gives findClones a VirtualFile. The trees passed with it do not
   * come from its contents.
   */
  private val file = LocalFileSystem.getInstance().findFileByNioFile(Files.createTempFile("script", ".groovy"))!!

  /**
   * This is the text from the start of one node to the end of another, used to name a run of
   * statements.
   */
  private fun TreeBuilder.range(from: LighterASTNode, to: LighterASTNode) = text.substring(from.startOffset, to.endOffset)

  @Test
  fun findsRepeatedStatementsWhateverTheVariablesAreCalled() {
    val b = TreeBuilder()
    // These are two runs of three statements with the same shapes but different variable and
    // function names. One clone is expected, with the first run as main and the second as its only
    // duplicate.
    val s = listOf(b.accumulate("total", b.ref("price")), b.accumulate("count", b.literal("1")), b.call("println", "total"),
                   b.accumulate("sum", b.ref("cost")), b.accumulate("n", b.literal("1")), b.call("log", "sum"))
    val clones = GroovyDuplicateScope().findClones(file, b.block(*s.toTypedArray()))
    val clone = clones.single()
    assertEquals(b.range(s[0], s[2]), b.text.substring(clone.main.range.startOffset, clone.main.range.endOffset))
    assertEquals(listOf(b.range(s[3], s[5])), clone.duplicates.map { b.text.substring(it.range.startOffset, it.range.endOffset) })
  }

  @Test
  fun literalsAndClassNamesKeepTheirText() {
    val b = TreeBuilder()
    // Four runs differ only in the literal (1 or 2) or the referenced name (Foo or Bar). By
    // default nothing matches. With literals anonymized, the a and c runs match, while Foo and Bar
    // still differ, which gives exactly one clone.
    val block = b.block(b.accumulate("a", b.literal("1")), b.accumulate("a", b.literal("1")), b.call("println", "a"),
                        b.accumulate("c", b.literal("2")), b.accumulate("c", b.literal("2")), b.call("println", "c"),
                        b.accumulate("d", b.ref("Foo")), b.accumulate("d", b.ref("Foo")), b.call("println", "d"),
                        b.accumulate("e", b.ref("Bar")), b.accumulate("e", b.ref("Bar")), b.call("println", "e"))
    assertEquals(0, GroovyDuplicateScope().findClones(file, block).size)

    val anonymizingLiterals = GroovyDuplicateScope().apply { indexConfiguration.anonymizeLiterals = true }
    assertEquals(1, anonymizingLiterals.findClones(file, block).size)
  }

  @Test
  fun extractMethodFixIsOfferedForJavaFilesOnly() {
    val b = TreeBuilder()
    val s = listOf(b.accumulate("total", b.ref("price")), b.accumulate("count", b.literal("1")), b.call("println", "total"),
                   b.accumulate("sum", b.ref("cost")), b.accumulate("n", b.literal("1")), b.call("log", "sum"))
    val clone = GroovyDuplicateScope().findClones(file, b.block(*s.toTypedArray())).single()
    // A project built from an empty plugin descriptor is enough to pass to createFix.
    val project = ProjectImpl(null, PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader))
    // A clone found in a Groovy file gets no Java extract-method fix.
    assertNull(ExtractDuplicatedJavaMethodFix.createFix(project, clone))
  }
}
