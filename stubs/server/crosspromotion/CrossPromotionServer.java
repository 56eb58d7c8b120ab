// Stand-in for the cross-promotion server: serves the files of a folder (config.json, APKs) and prints and
// keeps every /report it gets. In a served .json file, SERVER_URL/ stands for this server's own base URL.
// Run alone: CrossPromotionServer <folder> [port]
package crosspromotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrossPromotionServer {
    /** Every /report's query parameters, in the order they came. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();

    private final File folder;
    private final HttpServer server;

    public CrossPromotionServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(1));
        byte[] body = new byte[0];
        int status = 200;
        if ("/report".equals(path)) {
            Map<String, String> report = new LinkedHashMap<String, String>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                report.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            reports.add(report);
            System.out.println("server got report " + report);
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                body = new String(body, "UTF-8").replace("SERVER_URL/", getUrl()).getBytes("UTF-8");
            }
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        CrossPromotionServer server = new CrossPromotionServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("serving " + args[0] + " at " + server.getUrl());
    }
}
