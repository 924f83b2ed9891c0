/*
 * Checks how ServerRequest2 turns a server's reply into a listener call, using a LocalServer that
 * answers one path with a chosen status and body. login points RetrofitService at the given url,
 * posts a fixed login and waits until the listener has put a result or a Throwable into outcome.
 * Each test then reads outcome: a 200 body is parsed as DtoResultLogin, a 500 arrives as a
 * Throwable, and a server that cannot be reached arrives as an IOException.
 */
package com.syveno.animaldetection.infrastructure;

import com.syveno.animaldetection.LocalServer;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerRequest2Test {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty slot.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    private void login(String serverUrl) throws Exception {
        RetrofitService.serverUrl = serverUrl;
        DtoRequestLogin request = new DtoRequestLogin();
        request.username = "13800000000";
        request.password = "secret";
        ServerRequest2.doRequest(ServerApiUri.UriForLogin, request, new BllListener<DtoResultLogin>() {
            @Override
            public void onFinish(DtoResultLogin result) {
                outcome.set(result);
            }

            @Override
            public void onFail(Throwable t) {
                outcome.set(t);
            }
        });
        LocalServer.await(outcome);
    }

    @Test
    public void answerIsReadAsTheListenersType() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The resultCode text matches ResultCode.success, and birthday is sent as text that
            // must come back as a non-null value.
            server.answer(ServerApiUri.UriForLogin, 200, "{\"resultCode\":\"100000\",\"uid\":\"u1\",\"nickname\":\"Ann\",\"birthday\":\"2000-01-02 00:00:00\"}");
            login(server.url());

            DtoResultLogin result = (DtoResultLogin) outcome.get();
            assertEquals(ResultCode.success, result.resultCode);
            assertEquals("u1", result.uid);
            assertEquals("Ann", result.getNickname());
            assertNotNull(result.getBirthday());
            // received keeps the body the server got on each path. The request carries a uos field
            // of android that the caller never set, next to the username it did set.
            String sent = new String(server.received.get(ServerApiUri.UriForLogin), StandardCharsets.UTF_8);
            assertTrue(sent, sent.contains("\"username\":\"13800000000\"") && sent.contains("\"uos\":\"android\""));
        }
    }

    @Test
    public void failureCodeGoesToOnFail() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer(ServerApiUri.UriForLogin, 500, "error");
            login(server.url());

            assertTrue(outcome.get() instanceof Throwable);
            // The message is the status line HTTP 500, not the body the server sent.
            assertEquals("HTTP 500", ((Throwable) outcome.get()).getMessage());
        }
    }

    @Test
    public void unreachableServerGoesToOnFail() throws Exception {
        // Nothing listens on port 1 of the local host, so the connection fails before any HTTP
        // reply.
        login("http://127.0.0.1:1/");

        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof java.io.IOException);
    }
}
