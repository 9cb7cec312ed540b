// Stand-in for the IDE platform: the debugger's general settings.
package com.intellij.xdebugger.settings;

public class XDebuggerSettingsManager {
  private static final XDebuggerSettingsManager ourInstance = new XDebuggerSettingsManager();

  private final DataViewSettings myDataViewSettings = new DataViewSettings();

  public static XDebuggerSettingsManager getInstance() {
    return ourInstance;
  }

  public DataViewSettings getDataViewSettings() {
    return myDataViewSettings;
  }

  /** How the variables view shows data. */
  public static final class DataViewSettings {
    private boolean myAutoExpressions = true;

    /** Whether expressions around the position are evaluated and shown with the variables. */
    public boolean isAutoExpressions() {
      return myAutoExpressions;
    }

    public void setAutoExpressions(boolean value) {
      myAutoExpressions = value;
    }
  }
}
