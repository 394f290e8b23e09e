// Stand-in for the TianYuYou verify server (not reachable here), on a free loopback port, with verify-data.json.
package com.tygrm.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;

public class VerifyServer {
    public static String start() throws Exception {
        Map<String, Map<String, Object>> data = new Gson().fromJson(new FileReader("stubs/com/tygrm/server/verify-data.json", UTF_8), Map.class);
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/notice/gamecp/queryReal.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
            }
            Object appKey = data.get("games").get(form.get("cp_game_id"));
            Object user = data.get("users").get(form.get("release_user_id"));
            String sign = String.format("cp_game_id=%s&time=%s&release_user_id=%s&app_key=%s", form.get("cp_game_id"), form.get("time"), form.get("release_user_id"), appKey);
            Object answer = Map.of("status", 0, "msg", "bad sign or unknown game");
            if (appKey != null && String.format("%032x", new BigInteger(1, md5.digest(sign.getBytes(UTF_8)))).equals(form.get("sign"))) {
                answer = user == null ? Map.of("status", 1, "userinfo", Map.of("isAuthenticated", 0)) : Map.of("status", 1, "userinfo", Map.of("isAuthenticated", 1), "userinfo1", user);
            }
            byte[] body = new Gson().toJson(answer).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/notice/gamecp/queryReal.php";
    }
}
