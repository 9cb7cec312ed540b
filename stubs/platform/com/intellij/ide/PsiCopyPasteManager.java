// Stand-in for the IDE platform: the code elements last copied or cut to the clipboard.
package com.intellij.ide;

import com.intellij.psi.PsiElement;

public final class PsiCopyPasteManager {
  private static final PsiCopyPasteManager ourInstance = new PsiCopyPasteManager();
  private PsiElement[] myElements;
  private boolean myCopied;

  public static PsiCopyPasteManager getInstance() {
    return ourInstance;
  }

  /** The elements on the clipboard, or null; isCopied[0], when given, is set to whether they were copied rather than cut. */
  public synchronized PsiElement[] getElements(boolean[] isCopied) {
    if (isCopied != null && myElements != null) isCopied[0] = myCopied;
    return myElements;
  }

  public synchronized void setElements(PsiElement[] elements, boolean copied) {
    myElements = elements;
    myCopied = copied;
  }
}
