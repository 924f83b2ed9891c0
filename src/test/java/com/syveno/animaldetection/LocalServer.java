/*
 * Runs a test HTTP server on a free loopback port from construction until close. Each answer call
 * registers a path whose handler stores the request body in received and replies with a fixed
 * status and a UTF-8 body. Answers can be chained and added while the server is running. await
 * spins the Robolectric main looper so that callbacks posted there run while a test waits for a
 * result.
 */
package com.syveno.animaldetection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Canned HTTP answers on 127.0.0.1 for the request layer's tests; keeps the last body each path got.
 */
public class LocalServer implements AutoCloseable {

    /**
     * Keyed by the path without its leading slash; a later request to the same path replaces the
     * earlier body. Handlers run on the server's thread, which is why the map is concurrent.
     */
    public final Map<String, byte[]> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public LocalServer answer(final String path, final int code, final String body) {
        // HttpServer matches contexts by path prefix, and registering the same path twice throws
        // IllegalArgumentException.
        server.createContext("/" + path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.put(path, read(exchange.getRequestBody()));
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // HttpServer treats a length of 0 as chunked encoding, so an empty body is sent
                // chunked rather than with Content-Length 0.
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        return this;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until the reference is set, for at most five seconds. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Returns null if no value arrives within 5000 ms, which leaves the failure to the
        // caller's assertion. The 10 ms sleep lets other threads post work between idles.
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ref.get();
    }
}
