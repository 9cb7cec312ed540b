// Stand-in for the IDE platform: an inspection that looks at one file at a time through a visitor.
package com.intellij.codeInspection;

import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.psi.PsiElementVisitor;
import org.jdom.Element;

import javax.swing.JComponent;

/**
 * Settings are neither read nor written, unlike the platform, which serializes the inspection's
 * fields.
 */
public abstract class LocalInspectionTool {
  public JComponent createOptionsPanel() {
    return null;
  }

  public void readSettings(Element node) throws InvalidDataException {
  }

  public void writeSettings(Element node) throws WriteExternalException {
  }

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return PsiElementVisitor.EMPTY_VISITOR;
  }

  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly, LocalInspectionToolSession session) {
    return buildVisitor(holder, isOnTheFly);
  }

  public String getShortName() {
    String name = getClass().getSimpleName();
    return name.endsWith("Inspection") ? name.substring(0, name.length() - "Inspection".length()) : name;
  }
}
