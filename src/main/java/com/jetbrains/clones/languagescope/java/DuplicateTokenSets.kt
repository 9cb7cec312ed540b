package com.jetbrains.clones.languagescope.java

import com.intellij.psi.JavaTokenType
import com.intellij.psi.impl.source.tree.JavaDocElementType
import com.intellij.psi.impl.source.tree.JavaElementType
import com.intellij.psi.tree.TokenSet

/**
 * TokenSets used in duplicate detection.
 */
internal object DuplicateTokenSets {
    /**
     * Token set consisted of two-side noise for a given element: white space,
     * comments, operators.
     */
  val edgeNoise: TokenSet = TokenSet.create(
    JavaTokenType.OROR,
    JavaTokenType.ANDAND,
    JavaTokenType.PLUS,
    JavaTokenType.ASTERISK,
    JavaTokenType.END_OF_LINE_COMMENT,
    JavaTokenType.C_STYLE_COMMENT,
    JavaTokenType.WHITE_SPACE
  )

    /**
     * Common noise elements: comments, white space, semicolons and braces.
     */
  val commonNoiseElements: TokenSet = TokenSet.create(
    JavaTokenType.END_OF_LINE_COMMENT, JavaTokenType.SEMICOLON, JavaTokenType.WHITE_SPACE, JavaDocElementType.DOC_COMMENT,
    JavaTokenType.C_STYLE_COMMENT, JavaTokenType.LBRACE, JavaTokenType.RBRACE
  )

    /**
     * Trivial punctuation and operator tokens.
     */
  val trivialTokens: TokenSet = TokenSet.create(
    JavaTokenType.LPARENTH,
    JavaTokenType.RPARENTH,
    JavaTokenType.DOT,
    JavaTokenType.COMMA,
    JavaTokenType.LBRACKET,
    JavaTokenType.RBRACKET,
    JavaTokenType.PLUS,
    JavaTokenType.EQ
  )

    /**
     * Nodes that are ignored.
     */
  val ignoredNodes: TokenSet = TokenSet.create(
    JavaElementType.EXPRESSION_LIST, JavaElementType.BLOCK_STATEMENT, JavaElementType.PARAMETER_LIST,
    JavaElementType.SWITCH_LABEL_STATEMENT, JavaElementType.CODE_BLOCK, JavaElementType.TYPE_PARAMETER_LIST
  )

    /**
     * Nodes that might contain dot in a piece of neighbouring text.
     */
  val tokensWithDot: TokenSet = TokenSet.create(
    JavaElementType.JAVA_CODE_REFERENCE,
    JavaElementType.REFERENCE_EXPRESSION,
    JavaElementType.THIS_EXPRESSION,
    JavaElementType.SUPER_EXPRESSION
  )
}
