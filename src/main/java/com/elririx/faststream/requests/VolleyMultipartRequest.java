/*
 * Builds a Volley request whose body is multipart/form-data. getBody writes a text part for each
 * entry of getParams, then a file part for each entry of getByteData, then the closing delimiter.
 * All parts share the boundary that getBodyContentType announces. The raw NetworkResponse is
 * returned as the result, and the listener receives it. Subclasses supply the parts by overriding
 * getParams and getByteData.
 */
package com.elririx.faststream.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the form fields of getParams and the byte parts of getByteData as one multipart/form-data
 * body, and hands the raw answer to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * The boundary is fixed for each instance, so the header and the body built from this request
     * use the same value.
     */
    private final String boundary = "faststream" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * File parts keyed by their form field name.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // With this default there are no file parts, and the body holds only form fields and the
        // closing line.
        return null;
    }

    @Override
    public String getBodyContentType() {
        // The boundary here must match the delimiter lines written in getBody, or the server
        // cannot split the parts.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, which leaves out the text parts. An
            // AuthFailureError from an override propagates out of getBody.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // For params {"a":"1"} and boundary "faststream123", this writes
                    // "--faststream123", CRLF, the Content-Disposition line for name "a", CRLF, an
                    // empty line, then "1" and CRLF.
                    write(body, TWO_HYPHENS + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(body, TWO_HYPHENS + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                            + (part.getType() != null ? "Content-Type: " + part.getType() + LINE_END : "")
                            + LINE_END);
                    // The content goes in as raw bytes after the blank line, and the CRLF that
                    // follows ends the part before the next delimiter.
                    body.write(part.getContent());
                    write(body, LINE_END);
                }
            }
            // The closing delimiter is the boundary with two hyphens appended, for example
            // "--faststream123--" and CRLF.
            write(body, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // ByteArrayOutputStream inherits the IOException signature from OutputStream. If an
            // IOException is caught here, the request is sent with a null body instead of a
            // partial one.
            return null;
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The result is the NetworkResponse itself, so the listener decodes the status, headers
        // and data.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
