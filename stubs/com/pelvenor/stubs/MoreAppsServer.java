/*
 * Stand-in for the app's more-apps (cross-promotion) ad server, which can't be had here: a small HTTP server
 * on a loopback port that answers MainActivity.loadMoreApps' GET <baseUrl>apis/getAdsApps/<package> with
 * {"status":"1","ads_data":"<the apps>"}, the apps being the JSON array read from the file it was given
 * (example: stubs/more-apps.json), sent as a string as the app parses it. Point CommonUtils.baseUrl at
 * http://127.0.0.1:<port>/ to use it; the start command and tests run it in-process.
 */
package com.pelvenor.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoreAppsServer {

    public static final String PATH = "/apis/getAdsApps/";

    private HttpServer server;

    /** Starts answering from the apps in {@code json} on {@code port} (0 for any free port); returns the bound port. */
    public int start(File json, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> answer(exchange, json));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File json) throws IOException {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        // The file is read again on every request, and the package named at the end of the path is
        // never looked at.
        reply.put("ads_data", new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
