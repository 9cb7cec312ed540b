// Stand-in for the IDE platform: public fields stored as <option name="FIELD" value="..."/> elements.
package com.intellij.openapi.util;

import org.jdom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class DefaultJDOMExternalizer {
  private DefaultJDOMExternalizer() {
  }

  private static boolean isStored(Field field) {
    int modifiers = field.getModifiers();
    return Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers);
  }

  public static void writeExternal(Object data, Element parentNode) throws WriteExternalException {
    for (Field field : data.getClass().getFields()) {
      if (!isStored(field)) continue;
      try {
        Object value = field.get(data);
        Element option = new Element("option");
        option.setAttribute("name", field.getName());
        option.setAttribute("value", value == null ? "" : String.valueOf(value));
        parentNode.addContent(option);
      }
      catch (IllegalAccessException e) {
        throw new WriteExternalException(e.getMessage());
      }
    }
  }

  public static void readExternal(Object data, Element parentNode) throws InvalidDataException {
    for (Object child : parentNode.getChildren("option")) {
      Element option = (Element)child;
      String name = option.getAttributeValue("name");
      String value = option.getAttributeValue("value");
      if (name == null || value == null) continue;
      try {
        Field field = data.getClass().getField(name);
        if (!isStored(field)) continue;
        Class<?> type = field.getType();
        // Only boolean, int, long and String fields are read back here, while the platform's
        // externalizer also handles other field types such as float and double.
        if (type == boolean.class) field.setBoolean(data, Boolean.parseBoolean(value));
        else if (type == int.class) field.setInt(data, Integer.parseInt(value));
        else if (type == long.class) field.setLong(data, Long.parseLong(value));
        else if (type == String.class) field.set(data, value);
      }
      catch (NoSuchFieldException ignored) {
      }
      catch (IllegalAccessException | NumberFormatException e) {
        throw new InvalidDataException(e);
      }
    }
  }
}
