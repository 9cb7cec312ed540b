package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;

import java.util.List;

/**
 * What a transfer does with each pair of source and target found while scanning. CUSTOM follows
 * the deployment options (overwrite prompts, deleting what is missing at the source); SAFE only
 * copies, never deletes and never asks.
 */
public enum DeploymentMode {
  CUSTOM {
    @Override
    public boolean isDeleteMissingItemsPossible(ExecutionContext context) {
      return context.getConfig().isDeleteMissingItems();
    }
  },
  SAFE {
    @Override
    public boolean isDeleteMissingItemsPossible(ExecutionContext context) {
      return false;
    }
  };

  public abstract boolean isDeleteMissingItemsPossible(ExecutionContext context);

  /** A source file: copied onto the target. */
  public void sourceIsFile(FileObject source, FileObject target, ExecutionContext context, List<TransferOperation> result) {
    result.add(new TransferOperation.Copy(source, target));
  }

  /**
   * The source is missing. A target left over below a scanned folder is deleted when this mode
   * deletes missing items; a missing root is never a reason to delete.
   */
  public void sourceNotExist(FileObject target, ExecutionContext context, List<TransferOperation> result, boolean isRoot)
    throws FileSystemException {
    if (isRoot || !isDeleteMissingItemsPossible(context) || target == null || !target.exists()) return;
    result.add(new TransferOperation.Delete(target, target.getType() == FileType.FOLDER, true));
  }
}
