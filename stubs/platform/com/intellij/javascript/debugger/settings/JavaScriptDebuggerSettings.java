// Stand-in for the IDE platform: the JavaScript debugger's settings (library stepping, stepping filters, object presentation).
package com.intellij.javascript.debugger.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class JavaScriptDebuggerSettings {
  private static final JavaScriptDebuggerSettings ourInstance = new JavaScriptDebuggerSettings();

  private boolean myDoNotStepIntoLibraryCode;
  private final List<SteppingFilter> mySteppingFilters = new ArrayList<>();
  private final ObjectPresentation myObjectPresentation = new ObjectPresentation();

  public static JavaScriptDebuggerSettings getInstance() {
    return ourInstance;
  }

  public boolean isDoNotStepIntoLibraryCode() {
    return myDoNotStepIntoLibraryCode;
  }

  public void setDoNotStepIntoLibraryCode(boolean value) {
    myDoNotStepIntoLibraryCode = value;
  }

  /** The filters of scripts not to step into, as matchers of the script's URL. */
  public List<SteppingFilter> getComputedSteppingFilters() {
    return mySteppingFilters;
  }

  public ObjectPresentation getObjectPresentation() {
    return myObjectPresentation;
  }

  /** A glob of URLs ("*" any text, "?" one character) not to step into. */
  public static final class SteppingFilter {
    private final Pattern myPattern;

    public SteppingFilter(String glob) {
      StringBuilder regex = new StringBuilder();
      for (char c : glob.toCharArray()) {
        if (c == '*') regex.append(".*");
        else if (c == '?') regex.append('.');
        else regex.append(Pattern.quote(String.valueOf(c)));
      }
      myPattern = Pattern.compile(regex.toString());
    }

    public boolean accept(String url) {
      return myPattern.matcher(url).matches();
    }
  }

  /** Which properties of objects the variables view shows beside them. */
  public static final class ObjectPresentation {
    private boolean myEnabled;
    private final List<String> myPropertiesToShow = new ArrayList<>();

    public boolean isEnabled() {
      return myEnabled;
    }

    public void setEnabled(boolean enabled) {
      myEnabled = enabled;
    }

    public List<String> getPropertiesToShow() {
      return myPropertiesToShow;
    }
  }
}
