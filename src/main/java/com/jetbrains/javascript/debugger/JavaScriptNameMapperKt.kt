/*
 * Trims a generated name with NAME_TRIMMER and, if it has an '=' after position 0, returns the
 * first identifier the ES6 lexer finds; "a = b" gives "a".
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.DialectOptionHolder
import com.intellij.lang.javascript.JSFlexAdapter
import com.intellij.lang.javascript.JSTokenTypes

internal fun doExtractName(rawGeneratedName: CharSequence): String {
  val generatedName = NAME_TRIMMER.trimFrom(rawGeneratedName)
  val i = generatedName.indexOf('=')
  // A leading '=' or no '=' at all skips lexing; so does finding no identifier, returning the
  // trimmed text.
  if (i > 0) {
    val lexer = JSFlexAdapter(DialectOptionHolder.ECMA_6)
    lexer.start(generatedName)
    while (true) {
      val tokenType = lexer.tokenType ?: break
      if (tokenType == JSTokenTypes.IDENTIFIER) {
        return lexer.tokenText
      }
      lexer.advance()
    }
  }
  return generatedName
}
