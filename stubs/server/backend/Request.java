/*
 * Part of the backend stand-in: one request's path, form fields and uploaded files.
 */
package backend;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    public final String path;
    public final String host;
    public final Map<String, String> params = new HashMap<String, String>();
    /** Uploaded files by form field, copied out of the server's temporary folder. */
    public final Map<String, File> files = new HashMap<String, File>();
    /** The caller's session, for endpoints that need one. */
    public Store.Row session;
    /** A token for the envelope's top level (the logins give one). */
    public String replyToken;

    Request(String path, String host) {
        this.path = path;
        this.host = host;
    }

    static Request read(NanoHTTPD.IHTTPSession session) throws IOException, NanoHTTPD.ResponseException {
        Map<String, String> bodyFiles = new HashMap<String, String>();
        if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT)
            session.parseBody(bodyFiles);
        Request request = new Request(session.getUri(), String.valueOf(session.getHeaders().get("host")));
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
            request.params.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        for (Map.Entry<String, String> e : bodyFiles.entrySet()) {
            if (!"postData".equals(e.getKey())) {
                File copy = File.createTempFile("upload", ".bin");
                Files.copy(new File(e.getValue()).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                request.files.put(e.getKey(), copy);
            }
        }
        return request;
    }

    /** The form field, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The form field; a missing or empty one is refused with the given message. */
    public String need(String name, String message) throws Backend.Fail {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty())
            throw new Backend.Fail(message);
        return value.trim();
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
