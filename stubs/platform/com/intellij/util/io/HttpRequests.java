// Stand-in for the IDE platform.
package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Simple HTTP requests over java.net. */
public final class HttpRequests {
  private HttpRequests() { }

  public interface Request {
    URLConnection getConnection() throws IOException;
    InputStream getInputStream() throws IOException;
    String readString() throws IOException;

    /** Sends [data] as the request body, in UTF-8. */
    default void write(String data) throws IOException {
      try (java.io.OutputStream out = getConnection().getOutputStream()) {
        out.write(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      }
    }

    /** The response body as UTF-8 text. */
    default java.io.BufferedReader getReader() throws IOException {
      return new java.io.BufferedReader(new java.io.InputStreamReader(getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
    }
  }

  /** Adjusts the connection before it is opened. */
  public interface ConnectionTuner {
    void tune(URLConnection connection) throws IOException;
  }

  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  public static final class RequestBuilder {
    private final String myUrl;
    private int myTimeout = 10_000;
    private String myMethod;
    private String myContentType;
    private String myAccept;
    private ConnectionTuner myTuner;

    RequestBuilder(String url) { myUrl = url; }

    RequestBuilder(String url, String method, String contentType) {
      myUrl = url;
      myMethod = method;
      myContentType = contentType;
    }

    public RequestBuilder accept(String mimeType) { myAccept = mimeType; return this; }

    public RequestBuilder tuner(ConnectionTuner tuner) { myTuner = tuner; return this; }

    /**
     * This does nothing in this stub, unlike the platform, where it sets the User-Agent header to
     * the product name.
     */
    public RequestBuilder productNameAsUserAgent() { return this; }

    /**
     * The connect and read timeouts share one field in this stub, so whichever of this and
     * readTimeout is called last sets both, unlike the platform, which keeps the two apart.
     */
    public RequestBuilder connectTimeout(int timeout) { myTimeout = timeout; return this; }

    public RequestBuilder readTimeout(int timeout) { myTimeout = timeout; return this; }

    public <T> T connect(RequestProcessor<T> processor) throws IOException {
      URLConnection connection = new URL(myUrl).openConnection();
      connection.setConnectTimeout(myTimeout);
      connection.setReadTimeout(myTimeout);
      if (myMethod != null && connection instanceof HttpURLConnection) {
        ((HttpURLConnection)connection).setRequestMethod(myMethod);
        connection.setDoOutput(true);
      }
      if (myContentType != null) connection.setRequestProperty("Content-Type", myContentType);
      if (myAccept != null) connection.setRequestProperty("Accept", myAccept);
      if (myTuner != null) myTuner.tune(connection);
      try {
        return processor.process(new Request() {
          @Override public URLConnection getConnection() { return connection; }
          @Override public InputStream getInputStream() throws IOException { return connection.getInputStream(); }
          @Override public String readString() throws IOException {
            try (InputStream in = connection.getInputStream()) { return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8); }
          }
        });
      }
      finally {
        if (connection instanceof HttpURLConnection) ((HttpURLConnection)connection).disconnect();
      }
    }

    public String readString() throws IOException { return connect(Request::readString); }

    public void tryConnect() throws IOException {
      connect(r -> {
        URLConnection c = r.getConnection();
        if (c instanceof HttpURLConnection) {
          int code = ((HttpURLConnection)c).getResponseCode();
          if (code >= 400) throw new IOException("HTTP " + code);
        }
        else {
          r.getInputStream().close();
        }
        return null;
      });
    }
  }

  public static RequestBuilder request(String url) { return new RequestBuilder(url); }

  public static RequestBuilder post(String url, String contentType) { return new RequestBuilder(url, "POST", contentType); }

  public static RequestBuilder put(String url, String contentType) { return new RequestBuilder(url, "PUT", contentType); }
}
