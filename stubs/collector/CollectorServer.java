// Stand-in for the collector server, which can't be had here: a small HTTP server on 127.0.0.1 that
// serves the two routes of CollectorService. It decrypts each store payload (AES-GCM, key = MD5 of the
// app key in the path, IV = the hex header x-gg-log-nonce), decodes each collect body (base64 twice),
// prints what it receives and answers 200.
// Start: java stubs/collector/CollectorServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CollectorServer {
    private static final Pattern STORE = Pattern.compile("/collector/caterpillar/([^/]+)/store");
    private static final Pattern PAYLOAD = Pattern.compile("\"payload\"\\s*:\\s*\"([0-9a-f]*)\"");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CollectorServer::handle);
        server.start();
        System.out.println("Collector stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        try {
            Matcher store = STORE.matcher(path);
            Matcher payload = PAYLOAD.matcher(body);
            if (path.equals("/collector/caterpillar/batch/collect")) {
                String json = new String(decodeBase64(new String(decodeBase64(body), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                boolean matches = md5Hex(json.getBytes(StandardCharsets.UTF_8)).equals(exchange.getRequestHeaders().getFirst("x-content"));
                System.out.println("collect (x-content " + (matches ? "matches" : "does not match") + "): " + json);
            } else if (store.matches() && payload.find()) {
                String appKey = store.group(1);
                byte[] iv = HexFormat.of().parseHex(exchange.getRequestHeaders().getFirst("x-gg-log-nonce"));
                byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
                byte[] plain = cipher.doFinal(HexFormat.of().parseHex(payload.group(1)));
                System.out.println("store for " + appKey + ": " + new String(plain, StandardCharsets.UTF_8));
            } else {
                status = 404;
                System.out.println("unknown route " + path);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            status = 400;
            System.out.println("could not decode " + path + ": " + e);
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static byte[] decodeBase64(String text) {
        return Base64.getDecoder().decode(text.trim());
    }

    private static String md5Hex(byte[] data) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }
}
