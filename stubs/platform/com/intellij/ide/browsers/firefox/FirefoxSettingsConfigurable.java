// Stand-in for the IDE platform: the Firefox settings page (only its profiles.ini chooser).
package com.intellij.ide.browsers.firefox;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;

public class FirefoxSettingsConfigurable {
  public static FileChooserDescriptor createProfilesIniChooserDescriptor() {
    return FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor();
  }
}
