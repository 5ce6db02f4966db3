/*
 * Exercises the VolleyRequests singleton against a local HTTP server started for each test. It
 * covers JSON, array and multipart form requests, server errors, back-to-back requests, offline
 * mode and a categories call to the stub server. Each test sets method, URL and bodies on the
 * shared instance before its make calls. Both listeners add to answers in arrival order, and
 * answer takes them out one at a time.
 */
package com.elririx.faststream.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elririx.faststream.AppDriver;
import com.elririx.faststream.interfaces.IOnVolleyArrayRequest;
import com.elririx.faststream.interfaces.IOnVolleyRequest;
import com.elririx.faststream.utils.SharedPrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestsTest {
    private HttpServer server;
    /**
     * One entry per request the local server received: its Content-Type header, a newline, then
     * the body as UTF-8.
     */
    private final List<String> bodies = new ArrayList<>();
    /**
     * The parsed JSON on success, or the string "error" on failure.
     */
    private final List<Object> answers = new ArrayList<>();
    private final VolleyRequests request = VolleyRequests.getInstance();

    private final IOnVolleyRequest onObject = new IOnVolleyRequest() {
        public void onSuccess(JSONObject jsonObject) { answers.add(jsonObject); }
        public void onError() { answers.add("error"); }
    };

    private final IOnVolleyArrayRequest onArray = new IOnVolleyArrayRequest() {
        public void onSuccess(JSONArray jsonArray) { answers.add(jsonArray); }
        public void onError() { answers.add("error"); }
    };

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStubServer();
        // Port 0 lets the system pick a free port, which url reads back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            bodies.add(exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // "/array" answers [1,2], "/fail" answers with status 500, and every other path
            // answers {"ok":true} with 200.
            byte[] out = (path.equals("/array") ? "[1,2]" : "{\"ok\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 makes stop wait no time for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs the main looper until a result arrives, fails if none comes, and removes the oldest
     * result. Two calls in a row therefore read two results in order.
     */
    private Object answer() throws Exception {
        assertTrue(AppDriver.idleUntil(() -> !answers.isEmpty()));
        return answers.remove(0);
    }

    @Test
    public void jsonRequestSendsItsBodyAndHandsOnTheAnswerOrTheError() throws Exception {
        request.setMethod(VolleyRequests.POST);
        request.setUrl(url("/json"));
        request.setBodyByJson(new JSONObject().put("q", "night"));
        request.makeAJsonRequest(onObject);
        assertTrue(((JSONObject) answer()).getBoolean("ok"));
        // The JSON body follows the Content-Type line in the recorded entry, so it is checked at
        // the end.
        assertTrue(bodies.get(0).endsWith("{\"q\":\"night\"}"));
        request.setUrl(url("/fail"));
        request.makeAJsonRequest(onObject);
        assertEquals("error", answer());
    }

    @Test
    public void arrayRequestHandsOnTheArrayOrTheError() throws Exception {
        request.setMethod(VolleyRequests.GET);
        request.setBodyArray(null);
        request.setUrl(url("/array"));
        request.makeAArrayRequest(onArray);
        assertEquals(2, ((JSONArray) answer()).length());
        request.setUrl(url("/fail"));
        request.makeAArrayRequest(onArray);
        assertEquals("error", answer());
    }

    @Test
    public void formRequestSendsFieldsAndBytePartsAsMultipart() throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("title", "Iron Valley");
        HashMap<String, VolleyMultipartRequest.DataPart> parts = new HashMap<>();
        parts.put("poster", new VolleyMultipartRequest.DataPart("poster.txt", "bytes".getBytes(StandardCharsets.UTF_8), "text/plain"));
        request.setMethod(VolleyRequests.POST);
        request.setUrl(url("/form"));
        request.setBodyByForm(fields);
        request.setBytesData(parts);
        request.makeAFormRequest(onObject);
        assertTrue(((JSONObject) answer()).getBoolean("ok"));
        String body = bodies.get(0);
        // The boundary lies between "boundary=", which is 9 characters, and the first newline,
        // which ends the Content-Type line. For "multipart/form-data;boundary=abc\n..." this gives
        // "abc".
        String boundary = body.substring(body.indexOf("boundary=") + 9, body.indexOf('\n'));
        assertTrue(body.startsWith("multipart/form-data;boundary="));
        // Each part starts with "--", the boundary and CRLF line ends, and the file part also
        // carries its filename and content type. The body closes with the boundary followed by
        // "--".
        assertTrue(body.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nIron Valley\r\n"));
        assertTrue(body.contains("name=\"poster\"; filename=\"poster.txt\"\r\nContent-Type: text/plain\r\n\r\nbytes\r\n"));
        assertTrue(body.endsWith("--" + boundary + "--\r\n"));
        request.setUrl(url("/fail"));
        request.makeAFormRequest(onObject);
        assertEquals("error", answer());
    }

    @Test
    public void formRequestsQueuedBackToBackEachSendTheirOwnFields() throws Exception {
        request.setMethod(VolleyRequests.POST);
        request.setUrl(url("/form"));
        // Both requests are made on the shared singleton before either is answered. Each title
        // must appear in exactly one body, so each request has to keep the fields it was made with
        // rather than read the latest ones.
        for (String title : new String[]{"Iron Valley", "Red Canyon Run"}) {
            HashMap<String, String> fields = new HashMap<>();
            fields.put("title", title);
            request.setBodyByForm(fields);
            request.setBytesData(new HashMap<>());
            request.makeAFormRequest(onObject);
        }
        // Waits for both answers before counting the recorded bodies.
        answer();
        answer();
        assertEquals(1, bodies.stream().filter(body -> body.contains("Iron Valley")).count());
        assertEquals(1, bodies.stream().filter(body -> body.contains("Red Canyon Run")).count());
    }

    @Test
    public void offlineModeAnswersErrorsWithoutARequest() {
        SharedPrefsHelper.getInstance().save(SharedPrefsHelper.OFFLINE_MODE, true);
        request.setUrl(url("/json"));
        request.makeAJsonRequest(onObject);
        request.makeAFormRequest(onObject);
        request.makeAArrayRequest(onArray);
        // No idling is done before this count, so all three "error" answers arrive during the make
        // calls themselves, and no request reaches the server.
        assertEquals(3, answers.size());
        assertTrue(answers.stream().allMatch("error"::equals));
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void categoriesComeFromTheServer() throws Exception {
        // This call goes to the stub server from setUp, not to the local server, and its
        // categories sit under data.data.
        UserRequests.getInstance().getCategories(onObject);
        JSONArray categories = ((JSONObject) answer()).getJSONObject("data").getJSONArray("data");
        assertEquals(5, categories.length());
        assertEquals("Action", categories.getJSONObject(0).getString("name"));
    }
}
