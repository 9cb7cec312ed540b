// Stand-in for the IDE platform: a "smart step into" choice named after a code model element.
package com.intellij.xdebugger.stepping;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public class PsiBackedSmartStepIntoVariant<T extends PsiElement> extends XSmartStepIntoVariant {
  private final T myElement;

  public PsiBackedSmartStepIntoVariant(T element) {
    myElement = element;
  }

  public T getElement() {
    return myElement;
  }

  @Override
  public String getText() {
    return myElement instanceof PsiNamedElement ? ((PsiNamedElement)myElement).getName() : myElement.getText();
  }
}
