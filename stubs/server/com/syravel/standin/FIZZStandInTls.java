package com.syravel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Part of the stand-in for the chat service's server (tests and the example): the same HTTP routes
 * over TLS on a second port of 127.0.0.1 (the JDK's HttpsServer). The SDK turns {@code http://}
 * into {@code https://} in the topic detail and sticker-pack URLs the server hands out, so those
 * point here. The key and its self-signed certificate for 127.0.0.1 are made by keytool at build
 * time (pom: {@code standin.keyStore}); the tests and the example trust the same file as their
 * trust store.
 */
final class FIZZStandInTls {

    public static final String KEY_STORE_PROPERTY = "syravel.standin.keyStore";
    public static final String DEFAULT_KEY_STORE = "target/standin-tls.p12";
    /** The build's key store password (pom: standin.keyStorePassword); it guards nothing real. */
    private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private FIZZStandInTls() {
    }

    /**
     * Starts serving the server's routes over TLS on a free port.
     */
    static HttpsServer start(FIZZStandInServer server) throws Exception {
        Path path = Paths.get(System.getProperty(KEY_STORE_PROPERTY, DEFAULT_KEY_STORE));
        if (!Files.isRegularFile(path)) {
            throw new IllegalStateException("No TLS key store at " + path.toAbsolutePath()
                    + " (the build makes it: mvn test-compile)");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(path)) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        // No client certificates are asked for, so no trust store is read.
        context.init(keyManagers.getKeyManagers(), new TrustManager[0], null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(FIZZStandInServer.HOST, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", exchange -> answer(server, exchange));
        https.start();
        return https;
    }

    private static void answer(FIZZStandInServer server, HttpExchange exchange) {
        try (HttpExchange ex = exchange) {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : ex.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            FIZZStandInHttp.Response response = server.handleHttp(new FIZZStandInHttp.Request(ex.getRequestMethod(),
                    ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), headers, body));
            byte[] bytes = response.getBodyBytes();
            ex.getResponseHeaders().set("Content-Type", response.getContentType());
            ex.sendResponseHeaders(response.getStatus(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            FIZZStandInServer.error("HTTPS " + exchange.getRequestURI() + " failed", e);
        }
    }
}
