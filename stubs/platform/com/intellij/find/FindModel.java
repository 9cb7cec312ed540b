// Stand-in for the IDE platform: what a find in files looks for (the text, its case, which files).
package com.intellij.find;

public class FindModel {
  private String myStringToFind = "";
  private boolean myCaseSensitive;
  private String myFileFilter;

  public String getStringToFind() {
    return myStringToFind;
  }

  public void setStringToFind(String stringToFind) {
    myStringToFind = stringToFind;
  }

  public boolean isCaseSensitive() {
    return myCaseSensitive;
  }

  public void setCaseSensitive(boolean caseSensitive) {
    myCaseSensitive = caseSensitive;
  }

  /** File name masks separated by commas (e.g. "*.kt,*.java"), or null for all files. */
  public String getFileFilter() {
    return myFileFilter;
  }

  public void setFileFilter(String fileFilter) {
    myFileFilter = fileFilter;
  }
}
