// Stand-in for the IDE platform: pieces of HTML text.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new Raw(html);
  }

  public static Element tag(String name) {
    return new Element(name, "", new ArrayList<>());
  }

  public static Element div(String style) {
    return tag("div").attr("style", style);
  }

  public static Element html() {
    return tag("html");
  }

  public static Element body() {
    return tag("body");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  public abstract void appendTo(StringBuilder builder);

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    appendTo(builder);
    return builder.toString();
  }

  private static final class Raw extends HtmlChunk {
    private final String html;

    Raw(String html) {
      this.html = html;
    }

    @Override
    public void appendTo(StringBuilder builder) {
      builder.append(html);
    }
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final String attributes;
    private final List<HtmlChunk> children;

    Element(String name, String attributes, List<HtmlChunk> children) {
      this.name = name;
      this.attributes = attributes;
      this.children = children;
    }

    /**
     * Only double quotes in the value are escaped, and setting the same attribute twice writes it
     * twice; the platform's Element escapes the value fully and keeps one value per attribute
     * name.
     */
    public Element attr(String attribute, String value) {
      return new Element(name, attributes + " " + attribute + "=\"" + value.replace("\"", "&quot;") + "\"", children);
    }

    public Element child(HtmlChunk chunk) {
      List<HtmlChunk> list = new ArrayList<>(children);
      list.add(chunk);
      return new Element(name, attributes, list);
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public void appendTo(StringBuilder builder) {
      builder.append('<').append(name).append(attributes).append('>');
      for (HtmlChunk child : children) child.appendTo(builder);
      builder.append("</").append(name).append('>');
    }
  }
}
