/*
 * Name mapper for JavaScript whose mapping is narrowed by a registry flag read once per instance;
 * name extraction is delegated to doExtractName.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSThisExpression
import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

class JavaScriptNameMapper(document: Document, generatedDocument: Document, mappingList: MappingList, map: SourceMap, transpiledFile: VirtualFile?) : NameMapper(document, generatedDocument, mappingList, map, transpiledFile) {
  private val onlyThis = Registry.`is`("js.debugger.map.this.by.source.code", false)

  override fun extractName(rawGeneratedName: CharSequence) = doExtractName(rawGeneratedName)

  override fun map(identifierOrNamedElement: PsiElement, forceMapBySourceCode: Boolean): String? {
    // With the flag on and no name mappings in the source map, only `this` expressions are mapped
    // and everything else yields null.
    if (!sourceMap.hasNameMappings && onlyThis && identifierOrNamedElement !is JSThisExpression) {
      return null
    }

    // With the flag on, source-code mapping is forced for `this` and turned off for other
    // elements, ignoring the caller's argument.
    return super.map(identifierOrNamedElement, forceMapBySourceCode = if (onlyThis) identifierOrNamedElement is JSThisExpression else forceMapBySourceCode)
  }
}
