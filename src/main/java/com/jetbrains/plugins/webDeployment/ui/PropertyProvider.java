/*
 * Reads and writes one string setting under a fixed key, in the project's properties store or,
 * with no project, in the application-wide one.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** One value kept in the project's properties under a key, with a default for when nothing is kept. */
public class PropertyProvider {
  @Nullable private final Project myProject;
  @NotNull private final String myKey;
  private final String myDefaultValue;

  public PropertyProvider(@Nullable Project project, @NotNull String key, String defaultValue) {
    myProject = project;
    myKey = key;
    myDefaultValue = defaultValue;
  }

  /**
   * Looked up on each call rather than kept in a field.
   */
  private PropertiesComponent getProperties() {
    return myProject == null ? PropertiesComponent.getInstance() : PropertiesComponent.getInstance(myProject);
  }

  public String readValue() {
    // Gives the default when nothing is stored under the key.
    return getProperties().getValue(myKey, myDefaultValue);
  }

  public void saveValue(String value) {
    getProperties().setValue(myKey, value);
  }
}
