// Stand-in for the IDE platform: the files open in editors of a project, and the editor events.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps which files are open, one plain editor each, and tells the project's listeners when files open and close. */
public abstract class FileEditorManager {
  private static final com.intellij.openapi.util.Key<FileEditorManager> KEY = com.intellij.openapi.util.Key.create("FileEditorManager");
  private Project myProject;
  private final Map<VirtualFile, FileEditor> myEditors = new LinkedHashMap<>();

  public static FileEditorManager getInstance(Project project) {
    FileEditorManager manager = project.getService(FileEditorManager.class);
    // Without a registered service, this stub makes one in-memory manager per project and keeps it
    // in the project's user data; the platform gets the manager only as a project service.
    if (manager != null) return manager;
    synchronized (KEY) {
      manager = project.getUserData(KEY);
      if (manager == null) {
        manager = new FileEditorManager() { };
        manager.myProject = project;
        project.putUserData(KEY, manager);
      }
      return manager;
    }
  }

  public Project getProject() { return myProject; }

  /** Opens the file in an editor (or gives the one open already). */
  public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
    FileEditor editor;
    boolean opened = false;
    synchronized (myEditors) {
      editor = myEditors.get(file);
      if (editor == null) {
        // This stub makes one plain editor per file without asking any FileEditorProvider; the
        // platform makes an editor for each provider that accepts the file.
        final class PlainEditor extends UserDataHolderBase implements FileEditor {
          @Override public VirtualFile getFile() { return file; }
          @Override public String getName() { return file.getName(); }
        }
        editor = new PlainEditor();
        myEditors.put(file, editor);
        opened = true;
      }
    }
    if (opened && myProject != null) {
      myProject.getMessageBus().syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileOpened(this, file);
      myProject.getMessageBus().syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpened(this, file);
    }
    return new FileEditor[]{editor};
  }

  /** Opens the descriptor's file; there is no text editor to return here. */
  public com.intellij.openapi.editor.Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    openFile(descriptor.getFile(), focusEditor);
    // This stub always gives null, even for text files; the platform returns the text editor it
    // opened.
    return null;
  }

  public void closeFile(VirtualFile file) {
    boolean closed;
    synchronized (myEditors) {
      closed = myEditors.remove(file) != null;
    }
    if (closed && myProject != null) {
      myProject.getMessageBus().syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(this, file);
      myProject.getMessageBus().syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(this, file);
    }
  }

  public FileEditor[] getAllEditors(VirtualFile file) {
    synchronized (myEditors) {
      FileEditor editor = myEditors.get(file);
      return editor == null ? new FileEditor[0] : new FileEditor[]{editor};
    }
  }

  public FileEditor[] getEditors(VirtualFile file) { return getAllEditors(file); }

  public FileEditor getSelectedEditor(VirtualFile file) {
    FileEditor[] editors = getAllEditors(file);
    return editors.length == 0 ? null : editors[0];
  }

  public FileEditor[] getAllEditors() {
    synchronized (myEditors) {
      return myEditors.values().toArray(new FileEditor[0]);
    }
  }

  public VirtualFile[] getOpenFiles() {
    synchronized (myEditors) {
      return new ArrayList<>(myEditors.keySet()).toArray(VirtualFile.EMPTY_ARRAY);
    }
  }

  public boolean isFileOpen(VirtualFile file) {
    synchronized (myEditors) {
      return myEditors.containsKey(file);
    }
  }

  /** Shows a component above the editor. */
  public void addTopComponent(FileEditor editor, javax.swing.JComponent component) {
  }

  public void removeTopComponent(FileEditor editor, javax.swing.JComponent component) {
  }
}
