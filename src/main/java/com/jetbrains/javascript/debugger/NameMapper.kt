package com.jetbrains.javascript.debugger

import com.google.common.base.CharMatcher
import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import org.jetbrains.debugger.sourcemap.MappingEntry
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

/** Trims what surrounds a name in generated code: white space and the punctuation around an identifier. */
val NAME_TRIMMER: CharMatcher = CharMatcher.anyOf(".&:(),=;[]{}").or(CharMatcher.whitespace())

/**
 * Maps names of the source document to the names the generated (transpiled) document uses for them, through the
 * source map mappings of the source, ordered by source position. Each mapped pair is kept in rawNameToSource.
 */
open class NameMapper(private val document: Document,
                      private val transpiledDocument: Document,
                      private val sourceMappings: MappingList,
                      protected val sourceMap: SourceMap,
                      private val transpiledFile: VirtualFile?) {
  var rawNameToSource: MutableMap<String, String>? = null
    private set

  /** The generated name of the element, or null when the mapping gives none. */
  open fun map(identifierOrNamedElement: PsiElement, forceMapBySourceCode: Boolean = false): String? {
    val offset = identifierOrNamedElement.textOffset
    if (offset < 0 || offset > document.textLength) return null
    val line = document.getLineNumber(offset)
    val column = offset - document.getLineStartOffset(line)
    val entry = sourceMappings.get(line, column) ?: return null
    val sourceName = sourceNameOf(identifierOrNamedElement) ?: return null
    val generatedName = (if (forceMapBySourceCode) null else entry.name) ?: extractName(getGeneratedText(entry)) ?: return null
    addMapping(generatedName, sourceName)
    return generatedName
  }

  private fun sourceNameOf(element: PsiElement): String? = (element as? PsiNamedElement)?.name ?: element.text

  /** The generated text from the entry's position to the next mapping of the line (or the line end). */
  private fun getGeneratedText(entry: MappingEntry): CharSequence {
    val line = entry.generatedLine
    if (line < 0 || line >= transpiledDocument.lineCount) return ""
    val lineStart = transpiledDocument.getLineStartOffset(line)
    val lineEnd = transpiledDocument.getLineEndOffset(line)
    val next = sourceMap.mappings.getNext(entry)
    val start = minOf(lineStart + entry.generatedColumn, lineEnd)
    val end = if (next == null || next.generatedLine != line) lineEnd else minOf(lineStart + next.generatedColumn, lineEnd)
    return transpiledDocument.charsSequence.subSequence(start, maxOf(start, end))
  }

  open fun extractName(rawGeneratedName: CharSequence): String? = NAME_TRIMMER.trimFrom(rawGeneratedName).takeIf { it.isNotEmpty() }

  fun addMapping(rawName: String, sourceName: String) {
    var map = rawNameToSource
    if (map == null) {
      map = LinkedHashMap()
      rawNameToSource = map
    }
    map[rawName] = sourceName
  }

  companion object {
    /** The name a generated token holds: white space trimmed, and for the last token the punctuation after it too. */
    @JvmStatic
    fun trimName(rawGeneratedName: CharSequence, isLastToken: Boolean): String =
      (if (isLastToken) NAME_TRIMMER else CharMatcher.whitespace()).trimFrom(rawGeneratedName)
  }
}
