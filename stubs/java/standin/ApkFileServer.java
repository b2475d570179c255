/*
 * ApkFileServer: a stand-in for the server the app downloads its new APK from, for local runs and
 * tests. A plain HTTP file server (the JDK's com.sun.net.httpserver) that serves the files of one
 * folder at their paths under /uploads, and honours "Range: bytes=N-" with 206 and the rest of the
 * file, so an interrupted download can go on from the bytes it already has.
 *
 * Run:   java stubs/java/standin/ApkFileServer.java PORT FOLDER
 * Tests: ApkFileServer server = ApkFileServer.start(0, folder); ... server.baseUrl() ... server.close();
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApkFileServer implements Closeable {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private final HttpServer server;

    private ApkFileServer(HttpServer server) {
        this.server = server;
    }

    /** Serves folder's files under /uploads on the given port (0 = a free one) of 127.0.0.1. */
    public static ApkFileServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path root = folder.toAbsolutePath().normalize();
        server.createContext("/uploads/", exchange -> serve(exchange, root));
        server.start();
        return new ApkFileServer(server);
    }

    /** The URL the app's update setting takes: files are at baseUrl() + "/" + their path. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/uploads";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        try (exchange) {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring("/uploads/".length())).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            int from = m != null && m.matches() ? Integer.parseInt(m.group(1)) : -1;
            if (from > bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            byte[] body = from < 0 ? bytes : Arrays.copyOfRange(bytes, from, bytes.length);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (from >= 0)
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            exchange.sendResponseHeaders(from < 0 ? 200 : 206, body.length == 0 ? -1 : body.length);
            if (body.length > 0)
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
        }
    }

    /** Arguments: port, then the folder to serve. */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ApkFileServer PORT FOLDER");
            System.exit(2);
        }
        ApkFileServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("APK file server: " + server.baseUrl() + "/ serves " + args[1]);
    }
}
