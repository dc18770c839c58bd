/*
 * Part of the backend stand-in: one request's path, form fields and uploaded files.
 */
package backend;

import fi.iki.elonen.NanoHTTPD;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        Request request = new Request(session.getUri(), String.valueOf(session.getHeaders().get("host")));
        String type = String.valueOf(session.getHeaders().get("content-type"));
        if (type.startsWith("multipart/form-data"))
            request.readMultipart(session, type);
        else if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT)
            session.parseBody(bodyFiles);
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

    /**
     * The app's uploads (httpmime's browser-compatible mode) send their file parts without a Content-Type,
     * which NanoHTTPD would read as text; the parts are read here: a part with a filename is a file.
     */
    private void readMultipart(NanoHTTPD.IHTTPSession session, String type) throws IOException {
        byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
        new DataInputStream(session.getInputStream()).readFully(body);
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int content = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + boundary, content);
            if (content < 0 || next < 0)
                break;
            String head = text.substring(at, content);
            byte[] part = Arrays.copyOfRange(body, content + 4, next);
            at = next + 2;
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            if (!name.find())
                continue;
            if (head.contains("filename=")) {
                File file = File.createTempFile("upload", ".bin");
                Files.write(file.toPath(), part);
                files.put(name.group(1), file);
            } else {
                params.put(name.group(1), new String(part, Backend.UTF8));
            }
        }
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
