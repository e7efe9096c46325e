// Stand-in for the ads SDK's server: a plain loopback server that answers the SDK's actions
// (update_config, log_install, get_ad), the store's app list and the ads' images from the files
// in stubs/server/ads/. "{host}" in those files stands for this server's address.
package com.jalbenex.adx.server;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsServer extends Dispatcher {
    private static final File DATA = new File("stubs/server/ads");
    private final MockWebServer server = new MockWebServer();
    private String host;

    /** Starts on loopback and points the SDK at it through the system property ads.host. */
    public AdsServer start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
        host = server.url("/").toString();
        System.setProperty("ads.host", host);
        return this;
    }

    public MockWebServer getServer() {
        return server;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        try {
            if (path.startsWith("/images/")) {
                File file = new File(DATA, path.substring(1));
                if (!file.isFile()) return new MockResponse().setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            }
            if (path.equals("/apps")) return json(read("apps.json"));
            if (path.equals("/sdk")) {
                Map<String, String> form = form(request.getBody().clone().readUtf8());
                String action = String.valueOf(form.get("action"));
                if (action.equals("update_config")) return json(read("update_config.json"));
                if (action.equals("log_install")) return json("{\"status\":\"ok\"}");
                if (action.equals("get_ad")) return ad(form.get("placement_id"));
            }
            return new MockResponse().setResponseCode(404);
        } catch (IOException | JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /** The ad named for the placement, or the first ad when none is asked; else no fill (204). */
    private MockResponse ad(String placementId) throws IOException, JSONException {
        JSONArray ads = new JSONArray(read("ads.json"));
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (placementId == null || placementId.equals(ad.optString("placement"))) {
                return json(ad.toString());
            }
        }
        return new MockResponse().setResponseCode(204);
    }

    private String read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{host}", host.substring(0, host.length() - 1));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
