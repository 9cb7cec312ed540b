// Stand-in for the IDE platform: deleting the files and directories a data context has selected.
package com.intellij.ide.util;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class DeleteHandler {
  private DeleteHandler() { }

  public static class DefaultDeleteProvider implements DeleteProvider {
    @Override
    public boolean canDeleteElement(DataContext dataContext) {
      PsiElement[] elements = LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext);
      return elements != null && elements.length > 0;
    }

    /**
     * Unlike the platform provider, which asks the user to confirm, this stub deletes each
     * selected file at once and skips elements that are not files.
     */
    @Override
    public void deleteElement(DataContext dataContext) {
      PsiElement[] elements = LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext);
      if (elements == null) return;
      for (PsiElement element : elements) {
        VirtualFile file = element instanceof PsiFileSystemItem item ? item.getVirtualFile() : null;
        if (file == null) continue;
        try {
          file.delete(this);
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    }
  }
}
