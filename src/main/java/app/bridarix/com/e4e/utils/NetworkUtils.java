/*
 * Checks connectivity through the active NetworkInfo and sends plain-text POSTs over
 * HttpURLConnection, wrapping status, headers and body in an Apache BasicHttpResponse. postRequest
 * reads the shared session from AppConfig (access token and current student). readResponse and
 * extractSessionToken then take the body or the session from that response. Both fall back to the
 * caller's previous value when there is no response, so a failed post returning null is safe to
 * pass on. headersToMap turns headers into a case-insensitive lookup.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.bridarix.com.e4e.locations.AppConfig;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;

/**
 * Connectivity checks and the plain HTTP POST of the chat (answers as Apache HttpResponse objects).
 */
public class NetworkUtils {

    /**
     * Timeouts in milliseconds: 30 s to connect and 60 s of silence while reading.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    /** A network is there (it may still be connecting). */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** A network is there and connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * POSTs the text body to the URL with the session's Authorization (and the current student) and
     * returns the answer: status, headers and body. Null when the server cannot be reached.
     */
    public static HttpResponse postRequest(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            // The token is sent exactly as stored, with no scheme prefix added; an empty token
            // sends no Authorization header.
            if (!TextUtil.isEmpty(AppConfig.accessToken)) {
                connection.setRequestProperty("Authorization", AppConfig.accessToken);
            }
            if (AppConfig.student != null && AppConfig.student.getId() != null) {
                connection.setRequestProperty("studentId", AppConfig.student.getId().toString());
            }
            // A null body is sent as empty. The fixed length is the UTF-8 byte count, not the
            // character count, so "é" counts as 2.
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // Fixed-length mode sends a Content-Length header and streams the body without
            // buffering it again.
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }

            // Reading the code completes the exchange; an unreachable server or a timeout throws
            // IOException here or earlier, and the method then returns null.
            int code = connection.getResponseCode();
            String reason = connection.getResponseMessage();
            BasicHttpResponse response = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, code, reason == null ? "" : reason));
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key; skipping it copies
                // only real headers.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        response.addHeader(header.getKey(), value);
                    }
                }
            }
            ContentType contentType = contentType(connection.getContentType());
            // For codes of 400 and up getInputStream throws, so the body comes from the error
            // stream, which can be null when there is no body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // Decoded with the charset from Content-Type, or UTF-8 when the header names none.
            String text = in == null ? "" : new String(readAll(in), contentType.getCharset());
            response.setEntity(new StringEntity(text, contentType));
            return response;
        } catch (IOException e) {
            Timber.e(e, "POST " + url + " failed");
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A missing header means text/plain. A missing charset becomes UTF-8. An unparsable header
     * falls back to text/plain in UTF-8. So the result always carries a charset.
     */
    private static ContentType contentType(String header) {
        try {
            ContentType type = header == null ? ContentType.create("text/plain") : ContentType.parse(header);
            return type.getCharset() != null ? type : type.withCharset(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return ContentType.create("text/plain", StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream passed in, so the caller must not read it again.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until at least one byte arrives for a non-empty buffer, so the loop ends
            // only at end of stream (-1).
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The body of a successful (2xx) answer; {@code previous} when there is none or the request failed. */
    public static String readResponse(HttpResponse response, String previous) {
        if (response == null || response.getEntity() == null) {
            return previous;
        }
        int code = response.getStatusLine().getStatusCode();
        // Non-2xx answers, e.g. 401 or 500, return previous even though their body was read into
        // the entity.
        if (code < 200 || code >= 300) {
            return previous;
        }
        try {
            // UTF-8 is only the default; the entity's own charset, set in postRequest, takes
            // precedence.
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Cannot read the response");
            return previous;
        }
    }

    /**
     * The session the server's answer names in its "SESSION" header (or JSESSIONID cookie); null when the
     * answer names none (the request failed); {@code previous} when there was no answer.
     */
    public static String extractSessionToken(HttpResponse response, String previous) {
        if (response == null) {
            return previous;
        }
        // A non-empty SESSION header wins; an empty one is ignored and the cookies are checked
        // instead.
        Header session = response.getFirstHeader("SESSION");
        if (session != null && !TextUtil.isEmpty(session.getValue())) {
            return session.getValue();
        }
        for (Header cookie : response.getHeaders("Set-Cookie")) {
            // "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and "Path=/", giving "abc";
            // the first matching cookie across all Set-Cookie headers is used.
            for (String part : cookie.getValue().split(";")) {
                String pair = part.trim();
                if (pair.startsWith("JSESSIONID=")) {
                    return pair.substring("JSESSIONID=".length());
                }
            }
        }
        return null;
    }

    /** The headers by name (any case), the last value of a repeated header winning. */
    public static Map<String, String> headersToMap(Header[] headers) {
        // CASE_INSENSITIVE_ORDER makes "content-type" and "Content-Type" one key; put replaces, so
        // of two Set-Cookie headers only the second remains.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            for (Header header : headers) {
                map.put(header.getName(), header.getValue());
            }
        }
        return map;
    }
}
