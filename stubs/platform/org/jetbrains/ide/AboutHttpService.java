// Stand-in for the IDE platform: the built-in web server's "about" answer: the product, as JSON.
package org.jetbrains.ide;

import com.google.gson.stream.JsonWriter;
import com.intellij.openapi.application.ApplicationNamesInfo;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public final class AboutHttpService {
  private AboutHttpService() {
  }

  /**
   * Ignores the query and writes two fields; the IDE's service also writes build details.
   */
  public static void getAbout(OutputStream out, QueryStringDecoder urlDecoder) throws IOException {
    JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
    writer.beginObject();
    writer.name("name").value(ApplicationNamesInfo.getInstance().getProductName());
    writer.name("productName").value(ApplicationNamesInfo.getInstance().getProductName());
    writer.endObject();
    writer.flush();
  }
}
