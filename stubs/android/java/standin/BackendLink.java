// Part of the Places SDK and AWS Lambda invoker stand-ins (services that can't be had here): posts their
// requests as JSON to the backend stand-in, whose base URL is the system property backend.url, else backendUrl.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class BackendLink {
    public static String backendUrl;

    /** Thrown for an answer other than 2xx, with its status code and body. */
    public static final class Failure extends IOException {
        public final int code;

        Failure(int code, String body) {
            super(body);
            this.code = code;
        }
    }

    /** POSTs json to path under the backend's base URL and returns the answer's body. */
    public static String post(String path, String json) throws IOException {
        String base = System.getProperty("backend.url", backendUrl);
        if (base == null) {
            throw new IOException("No backend: set the system property backend.url or BackendLink.backendUrl");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        if (code / 100 != 2) {
            throw new Failure(code, text);
        }
        return text;
    }
}
