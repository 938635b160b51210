// Stand-in for the factory's cloud services (user centre, IM, e-learning, exams, weibo, vote, ...),
// which can't be had here (see README): a small HTTP store on 127.0.0.1 over a folder of JSON files.
// GET of a path returns the file stored at that path with its query, else with its query less a
// size (a sized download: the content service scales the picture, this store scales nothing and
// answers with the file held for the same query), else without it; PUT writes
// the body at the path with its query, POST at the path, except a query POST (a body of one list of
// ids), which is answered with the file held at its path, else from the files held for those ids; any
// other POST is answered with the reply put at its path with the query "reply", when there is one;
// DELETE removes it; anything else is 404.
package com.nd.cloud.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudStore {

    /** A query's body: one field holding a list of ids, such as {"convid":["c1","c2"]}. */
    private static final Pattern QUERY = Pattern.compile("\\s*\\{\\s*\"[^\"]+\"\\s*:\\s*\\[((\\s*\"[^\"]*\"\\s*,?)*)\\]\\s*\\}\\s*");
    private static final Pattern ID = Pattern.compile("\"([^\"]*)\"");

    private final File mFolder;
    private HttpServer mServer;

    public CloudStore(File folder) {
        mFolder = folder;
        mFolder.mkdirs();
    }

    /**
     * Serves on 127.0.0.1:port (0 for any free port).
     *
     * @return the port
     */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Stores body at path (which may carry a query). */
    public void put(String path, String body) throws IOException {
        Files.write(file(path).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private File file(String path) {
        return new File(mFolder, URLEncoder.encode(path, StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        String method = exchange.getRequestMethod();
        int status = 404;
        byte[] body = new byte[0];
        if ("GET".equals(method)) {
            String unsized = full.replaceFirst("([?&])size=[^&]*&?", "$1").replaceFirst("[?&]$", "");
            File file = file(full).isFile() ? file(full) : file(unsized).isFile() ? file(unsized) : file(path);
            if (file.isFile()) {
                status = 200;
                body = Files.readAllBytes(file.toPath());
            }
        } else if ("PUT".equals(method) || "POST".equals(method)) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
            Matcher ids = QUERY.matcher(new String(body, StandardCharsets.UTF_8));
            if ("POST".equals(method) && ids.matches() && file(path).isFile()) {
                body = Files.readAllBytes(file(path).toPath());
            } else if ("POST".equals(method) && ids.matches()) {
                body = answer(path.replaceFirst("/actions/query$", ""), ids.group(1)).getBytes(StandardCharsets.UTF_8);
            } else {
                Files.write(file("PUT".equals(method) ? full : path).toPath(), body);
                if ("POST".equals(method) && file(path + "?reply").isFile()) {
                    body = Files.readAllBytes(file(path + "?reply").toPath());
                }
            }
            status = 200;
        } else if ("DELETE".equals(method) && file(path).delete()) {
            status = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /**
     * {"items":[...]}: for each id, the file stored at the path with the id put in as one more
     * segment, tried from the end backwards (/ips and 10.0.0.1 give /ips/10.0.0.1;
     * /conversations/policies/nodisturb and c1 give /conversations/c1/policies/nodisturb); an id
     * with no file is left out.
     */
    private String answer(String path, String ids) throws IOException {
        StringBuilder items = new StringBuilder();
        Matcher id = ID.matcher(ids);
        while (id.find()) {
            for (int at = path.length(); at > 0; at = path.lastIndexOf('/', at - 1)) {
                File file = file(path.substring(0, at) + "/" + id.group(1) + path.substring(at));
                if (file.isFile()) {
                    items.append(items.length() == 0 ? "" : ",").append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    break;
                }
            }
        }
        return "{\"items\":[" + items + "]}";
    }

    /** Runs the store as its own process: CloudStore PORT FOLDER. */
    public static void main(String[] args) throws IOException {
        int port = new CloudStore(new File(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("cloud store on 127.0.0.1:" + port);
    }
}
