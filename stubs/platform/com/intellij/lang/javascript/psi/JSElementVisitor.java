// Stand-in for the IDE platform: visits JavaScript elements; each visit goes on to the more general one.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElementVisitor;

public class JSElementVisitor extends PsiElementVisitor {
  public void visitJSElement(JSElement node) {
    visitElement(node);
  }

  public void visitJSExpression(JSExpression node) {
    visitJSElement(node);
  }

  public void visitJSReferenceExpression(JSReferenceExpression node) {
    visitJSExpression(node);
  }

  public void visitJSCallExpression(JSCallExpression node) {
    visitJSExpression(node);
  }

  /**
   * This stub has no visitJSStatement step, unlike the platform visitor, so return statements go
   * straight to visitJSElement.
   */
  public void visitJSReturnStatement(JSReturnStatement node) {
    visitJSElement(node);
  }

  public void visitJSVariable(JSVariable node) {
    visitJSElement(node);
  }

  public void visitJSParameter(JSParameter node) {
    visitJSVariable(node);
  }

  public void visitJSFunctionDeclaration(JSFunction node) {
    visitJSElement(node);
  }

  public void visitJSFunctionExpression(JSFunctionExpression node) {
    visitJSExpression(node);
  }
}
