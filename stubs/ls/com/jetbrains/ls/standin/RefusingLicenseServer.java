// Stand-in for the licence server, which can't be had: a small HTTP server on this machine that refuses every request.
package com.jetbrains.ls.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers any request with the response element named after the request's last path segment
 * (for example {@code .../obtainTicket} gets an {@code ObtainTicketResponse}) whose response code
 * is {@code ERROR}: no ticket, licence or trial is ever given.
 */
public final class RefusingLicenseServer implements AutoCloseable {
  public static final String REFUSAL_MESSAGE = "This licence server refuses every request.";

  private final HttpServer server;
  private final AtomicInteger requests = new AtomicInteger();

  private RefusingLicenseServer(HttpServer server) {
    this.server = server;
    server.createContext("/", this::refuse);
  }

  /** Starts on 127.0.0.1 with a free port. */
  public static RefusingLicenseServer start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    RefusingLicenseServer standIn = new RefusingLicenseServer(server);
    server.start();
    return standIn;
  }

  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** How many requests reached the server. */
  public int getRequestCount() {
    return requests.get();
  }

  private void refuse(HttpExchange exchange) throws IOException {
    requests.incrementAndGet();
    try (InputStream in = exchange.getRequestBody()) {
      in.readAllBytes();
    }
    String element = responseElement(exchange.getRequestURI().getPath());
    byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + element + "><responseCode>ERROR</responseCode><message>" +
                   REFUSAL_MESSAGE + "</message></" + element + ">").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static String responseElement(String path) {
    String segment = path.substring(path.lastIndexOf('/') + 1);
    int dot = segment.indexOf('.');
    if (dot >= 0) segment = segment.substring(0, dot);
    if (segment.isEmpty()) segment = "obtainTicket";
    return Character.toUpperCase(segment.charAt(0)) + segment.substring(1) + "Response";
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
