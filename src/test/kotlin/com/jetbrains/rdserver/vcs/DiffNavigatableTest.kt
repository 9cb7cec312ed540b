/*
 * A fake change processor supplies the list of changes and the current one, and the test shows a
 * two-sided viewer through it before asking for a place. Before any viewer is active the call
 * gives null. The tab-name test pins which titles are kept whole, which are cut at a space, and
 * which are shortened to a fixed length.
 */
package com.jetbrains.rdserver.vcs

import com.intellij.diff.editor.DiffEditorViewerFileEditor
import com.intellij.diff.editor.DiffViewerVirtualFile
import com.intellij.diff.tools.util.side.TwosideTextDiffViewer
import com.intellij.diff.util.Side
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vcs.changes.ChangeViewDiffRequestProcessor
import com.jetbrains.rd.ide.model.diffViewer.TwoSideState
import com.jetbrains.rdserver.PluginTest
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** A diff tab's place (shown change, side and caret) is kept for going back to it, and long tab names are shortened. */
class DiffNavigatableTest : PluginTest("<idea-plugin><id>test</id></idea-plugin>") {
  private class Change(val name: String) : ChangeViewDiffRequestProcessor.Wrapper() {
    override fun getUserObject(): Any = name
  }

  /**
   * show exposes setActiveViewer, so the test can change the viewer the editor reports without a
   * real diff request.
   */
  private class Processor(val changes: List<Change>, var current: Change?) : ChangeViewDiffRequestProcessor() {
    override fun iterateAllChanges(): List<Change> = changes
    override fun getCurrentChange(): Change? = current
    fun show(viewer: TwosideTextDiffViewer) = setActiveViewer(viewer)
  }

  @Test
  fun `the place is the shown change and the caret on the current side`() {
    val project = ProjectImpl(null, app.descriptor)
    val file = object : DiffViewerVirtualFile("Changes") {}
    val changes = listOf(Change("a.txt"), Change("b.txt"))
    val processor = Processor(changes, changes[1])
    val editor = DiffEditorViewerFileEditor(file, processor)
    // No viewer has been shown yet, so there is no place to return to.
    assertNull(createDiffNavigatable(project, file, editor))

    val left = EditorImpl(DocumentImpl("old text"), project, null)
    val right = EditorImpl(DocumentImpl("new text"), project, null)
    right.caretModel.primaryCaret.moveToOffset(4)
    processor.show(TwosideTextDiffViewer(left, right).apply { currentSide = Side.RIGHT })
    val place = createDiffNavigatable(project, file, editor) as BackendDiffFileEditorNavigatable
    // Index 1 is the position of the current change, b.txt, in iterateAllChanges.
    assertEquals(1, place.index)
    // 4 is the caret offset set on the right editor, which was made the current side before the
    // viewer was shown.
    assertEquals(TwoSideState(1, 4), place.viewerState)
  }

  @Test
  fun `long tab names are cut at an early space or shortened with an ellipsis`() {
    assertEquals("Local Changes", getDiffEditorTabName("Local Changes"))
    // The 52-character title is cut back to its first word, Changes, at the space after its
    // seventh character; the 13-character title above is kept whole.
    assertEquals("Changes", getDiffEditorTabName("Changes between the working tree and the last commit"))
    // Forty-five characters with no space come back 30 long and ending in the ellipsis character
    // U+2026.
    val shortened = getDiffEditorTabName("x".repeat(45))
    assertEquals(30, shortened.length)
    assertTrue(shortened.endsWith("\u2026"))
  }
}
