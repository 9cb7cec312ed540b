// Stand-in for the IDE platform.
package com.intellij.psi;

public interface PsiElement extends com.intellij.openapi.util.UserDataHolder {
  /** User data of elements that keep none themselves, held while the element is reachable. */
  @Override
  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) { return PsiElementUserData.get(this, key); }

  @Override
  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) { PsiElementUserData.put(this, key, value); }

  /**
   * Null here unless overridden; on the platform every element has a project.
   */
  default com.intellij.openapi.project.Project getProject() { return null; }

  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  default PsiElement getParent() { return null; }

  default PsiFile getContainingFile() { return getParent() == null ? null : getParent().getContainingFile(); }

  default String getText() { return null; }

  default com.intellij.lang.ASTNode getNode() { return null; }

  default com.intellij.lang.Language getLanguage() { PsiFile file = getContainingFile(); return file == null || file == this ? null : file.getLanguage(); }

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) { for (PsiElement child : getChildren()) child.accept(visitor); }

  /** Where the element is in its file; elements of this stand-in that know it override it. */
  default com.intellij.openapi.util.TextRange getTextRange() { return null; }

  default int getTextLength() { com.intellij.openapi.util.TextRange range = getTextRange(); return range == null ? 0 : range.getLength(); }

  default PsiElement getNavigationElement() { return this; }

  default int getTextOffset() { com.intellij.openapi.util.TextRange range = getTextRange(); return range == null ? 0 : range.getStartOffset(); }

  default PsiElement getFirstChild() { PsiElement[] children = getChildren(); return children.length == 0 ? null : children[0]; }

  default PsiElement getNextSibling() {
    PsiElement parent = getParent();
    if (parent == null) return null;
    PsiElement[] siblings = parent.getChildren();
    for (int i = 0; i + 1 < siblings.length; i++) if (siblings[i] == this) return siblings[i + 1];
    return null;
  }

  /**
   * Always true here; on the platform an element becomes invalid once its file is reparsed or
   * deleted.
   */
  default boolean isValid() { return true; }
}
