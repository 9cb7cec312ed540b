// Stand-in for the IDE platform: an editor of a file that is first downloaded; it tells listeners when the content arrives or fails.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class BaseRemoteFileEditor extends UserDataHolderBase implements com.intellij.openapi.fileEditor.FileEditor, com.intellij.openapi.Disposable, PropertyChangeListener {
  protected final Project myProject;
  private final PropertyChangeSupport myChangeSupport = new PropertyChangeSupport(this);
  private volatile Boolean myContentLoaded;

  protected BaseRemoteFileEditor(Project project) {
    myProject = project;
  }

  /** The text editor over the downloaded content; null until it is there. */
  protected abstract TextEditor getTextEditor();

  /** The content arrived: listeners hear that the editor changed. */
  protected void contentLoaded() {
    myContentLoaded = true;
    myChangeSupport.firePropertyChange("valid", false, true);
  }

  /** The content could not be had: listeners hear that the editor is no longer valid. */
  protected void contentRejected() {
    myContentLoaded = false;
    myChangeSupport.firePropertyChange("valid", true, false);
  }

  /** Null while downloading, then whether the content arrived. */
  public Boolean isContentLoaded() {
    return myContentLoaded;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    myChangeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    myChangeSupport.removePropertyChangeListener(listener);
  }

  /** A change of the inner text editor is a change of this editor. */
  @Override
  public void propertyChange(java.beans.PropertyChangeEvent event) {
    myChangeSupport.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
  }

  @Override
  public void dispose() {
  }
}
