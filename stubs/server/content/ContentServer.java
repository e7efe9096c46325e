package content;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

/**
 * Stand-in for the app's content host (the address the code gives for downloads): a loopback
 * HTTP server that serves the files of one folder, by the request's path, and answers 404 for
 * anything else. start() points the app's download URLs at it through the system property
 * content.host ("127.0.0.1:port"); close() stops it and clears the property.
 */
public final class ContentServer implements Closeable {
    private final MockWebServer server = new MockWebServer();
    private final File root;

    public ContentServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request.getPath());
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("content.host", host());
    }

    /** host:port of the running server, the value given to content.host. */
    public String host() {
        return "127.0.0.1:" + server.getPort();
    }

    /** Number of requests served so far, found or not. */
    public int requestCount() {
        return server.getRequestCount();
    }

    private MockResponse serve(String path) {
        try {
            int query = path.indexOf('?');
            String name = URLDecoder.decode(query < 0 ? path : path.substring(0, query), "UTF-8");
            File file = new File(root, name).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            Buffer body = new Buffer();
            try (InputStream in = new FileInputStream(file)) {
                body.writeAll(Okio.source(in));
            }
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
        System.clearProperty("content.host");
    }
}
