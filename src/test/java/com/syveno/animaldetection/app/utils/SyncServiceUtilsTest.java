/*
 * Sends a sync request through SyncServiceUtils to a LocalServer. The server answers the token
 * call with token tk1 and a 16-character key, then answers the upload with request id r1. After
 * the listener reports, the test decrypts the file tk1.wr from the sync folder using that key with
 * AES/ECB/PKCS5Padding. It then checks that the JSON holds the request's version and the android
 * marker, and that the multipart upload named that file.
 */
package com.syveno.animaldetection.app.utils;

import com.syveno.animaldetection.LocalServer;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncRequest;
import com.syveno.animaldetection.infrastructure.dto.sync.DtoSyncResult;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceUtilsTest {

    @Test
    public void syncRequestIsUploadedEncryptedWithTheTokensKey() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("api/token/getToken.do", 200, "{\"resultCode\":\"100000\",\"token\":\"tk1\",\"key\":\"0123456789abcdef\"}")
                    .answer("api/sync/syncByGZip.do", 200, "{\"resultCode\":\"100000\",\"requestId\":\"r1\"}");
            // serverUrl is static, so this value stays set for any later test in the same process.
            RetrofitService.serverUrl = server.url();
            DtoSyncRequest request = new DtoSyncRequest();
            request.setLocalWdVersion(7L);
            // Holds either the result or the Throwable, so the wait ends in both cases; on
            // failure, the cast below throws ClassCastException.
            final AtomicReference<Object> outcome = new AtomicReference<>();

            SyncServiceUtils.sendSyncRequest(request, new BllListener<DtoSyncResult>() {
                @Override
                public void onFinish(DtoSyncResult result) {
                    outcome.set(result);
                }

                @Override
                public void onFail(Throwable t) {
                    outcome.set(t);
                }
            });

            assertEquals("r1", ((DtoSyncResult) LocalServer.await(outcome)).getRequestId());
            byte[] sealed = Files.readAllBytes(new File(FileUtil.getSyncPath(), "tk1.wr").toPath());
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's 16 UTF-8 bytes form a 128-bit AES key.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
            String json = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
            assertTrue(json, json.contains("\"localWdVersion\":7") && json.contains("\"uos\":\"android\""));
            // ISO-8859-1 maps every byte to one char, so the binary multipart body decodes whole
            // and the filename header can be searched.
            String upload = new String(server.received.get("api/sync/syncByGZip.do"), StandardCharsets.ISO_8859_1);
            assertTrue(upload.contains("filename=\"tk1.wr\""));
        }
    }
}
