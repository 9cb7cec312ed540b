// Stand-in for the IDE platform: an editor of settings: made once, filled from settings and applied to them.
package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public abstract class SettingsEditor<Settings> implements Disposable {
  private JComponent myEditorComponent;

  protected abstract void resetEditorFrom(Settings s);

  protected abstract void applyEditorTo(Settings s) throws ConfigurationException;

  protected abstract JComponent createEditor();

  /** The editor component, made on first use. */
  public final JComponent getComponent() {
    if (myEditorComponent == null) myEditorComponent = createEditor();
    return myEditorComponent;
  }

  public final void resetFrom(Settings s) {
    getComponent();
    resetEditorFrom(s);
  }

  public final void applyTo(Settings s) throws ConfigurationException {
    getComponent();
    applyEditorTo(s);
  }

  @Override
  public void dispose() {
  }
}
