// Stand-in for the IDE platform: builds HTML text from chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder builder = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    chunk.appendTo(builder);
    return this;
  }

  public HtmlBuilder append(String text) {
    builder.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    return this;
  }

  public HtmlBuilder br() {
    builder.append("<br/>");
    return this;
  }

  public HtmlBuilder nbsp() {
    builder.append("&nbsp;");
    return this;
  }

  /** A link whose target is [target] and whose text is [text]. */
  public HtmlBuilder appendLink(String target, String text) {
    builder.append("<a href=\"").append(target.replace("\"", "&quot;")).append("\">");
    append(text);
    builder.append("</a>");
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(builder.toString()));
  }

  @Override
  public String toString() {
    return builder.toString();
  }
}
