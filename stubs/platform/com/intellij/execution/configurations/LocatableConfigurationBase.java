// Stand-in for the IDE platform: a run configuration of a project, with a name, saved to and read from XML.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import org.jdom.Element;

public abstract class LocatableConfigurationBase implements RunConfiguration, Cloneable {
  private final Project myProject;
  private final ConfigurationFactory myFactory;
  private String myName;

  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    myProject = project;
    myFactory = factory;
    myName = name;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public String getName() {
    return myName;
  }

  public void setName(String name) {
    myName = name;
  }

  public ConfigurationFactory getFactory() {
    return myFactory;
  }

  @Override
  public ConfigurationType getType() {
    return myFactory == null ? null : myFactory.getType();
  }

  /** Writes the name; subclasses add their settings. */
  public void writeExternal(Element element) throws WriteExternalException {
    if (myName != null) element.setAttribute("name", myName);
  }

  /** Reads the name; subclasses read their settings. */
  public void readExternal(Element element) throws InvalidDataException {
    String name = element.getAttributeValue("name");
    if (name != null) myName = name;
  }

  @Override
  public RunConfiguration clone() {
    try {
      return (RunConfiguration)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
