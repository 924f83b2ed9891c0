/*
 * Runs the account calls through ServerRequest2 against a BackendServer that each test starts on a
 * free port and stops afterwards. The test asks for a register code, registers with the code the
 * backend kept for that mobile, and then logs in with the right password and with a wrong one.
 * Each call goes through post, which hands ServerRequest2 a listener of the answer's type. That
 * listener puts either the answer or the error into one slot, and post waits on that slot with
 * LocalServer.await before giving the answer back.
 */
package com.syveno.animaldetection.infrastructure;

import com.syveno.animaldetection.LocalServer;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestRegister;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class BackendAccountTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and url() carries that port. Setting serverUrl
        // here points the requests below at this backend.
        backend = new BackendServer().start(0);
        RetrofitService.serverUrl = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Sends request to uri and blocks until the listener has answered, then gives back the answer
     * as type. The listener is declared for DtoResultLogin when that type is asked for and for
     * DtoBaseResultData otherwise, since ServerRequest2 reads the reply as the listener's type.
     */
    private static <T> T post(String uri, Object request, Class<T> type) throws Exception {
        final AtomicReference<Object> outcome = new AtomicReference<>();
        BllListener<T> listener = type == DtoResultLogin.class ? (BllListener<T>) new BllListener<DtoResultLogin>() {
            public void onFinish(DtoResultLogin result) {
                outcome.set(result);
            }

            public void onFail(Throwable t) {
                outcome.set(t);
            }
        } : (BllListener<T>) new BllListener<DtoBaseResultData>() {
            public void onFinish(DtoBaseResultData result) {
                outcome.set(result);
            }

            public void onFail(Throwable t) {
                outcome.set(t);
            }
        };
        ServerRequest2.doRequest(uri, request, listener);
        // When onFail stored a Throwable, the cast throws ClassCastException, so a failed call
        // ends the test at this point rather than returning null.
        return type.cast(LocalServer.await(outcome));
    }

    private static DtoResultLogin login(String password) throws Exception {
        DtoRequestLogin login = new DtoRequestLogin();
        login.username = "13800000001";
        login.password = password;
        return post(ServerApiUri.UriForLogin, login, DtoResultLogin.class);
    }

    @Test
    public void aRegisteredAccountLogsInWithItsPasswordOnly() throws Exception {
        DtoRequestGetCode getCode = new DtoRequestGetCode();
        getCode.mobile = "13800000001";
        getCode.type = DtoRequestGetCode.typeRegister;
        assertEquals(ResultCode.success, post(ServerApiUri.UriForGetCode, getCode, DtoBaseResultData.class).resultCode);

        DtoRequestRegister register = new DtoRequestRegister();
        register.mobile = "13800000001";
        // The backend keeps the code it issued for each mobile in codes, and the register request
        // sends that code back.
        register.code = backend.codes.get("13800000001");
        register.password = "secret1";
        register.nickname = "Ann";
        DtoResultLogin registered = post(ServerApiUri.UriForrRegister, register, DtoResultLogin.class);
        assertEquals(ResultCode.success, registered.resultCode);
        assertNotNull(registered.uid);

        DtoResultLogin loggedIn = login("secret1");
        assertEquals(ResultCode.success, loggedIn.resultCode);
        // A login gives the same uid that register gave, and also returns the nickname that was
        // set when registering.
        assertEquals(registered.uid, loggedIn.uid);
        assertEquals("Ann", loggedIn.getNickname());

        // A wrong password still arrives through onFinish, as a normal answer carrying
        // passwordWrong, not as an error.
        assertEquals(ResultCode.passwordWrong, login("wrong").resultCode);
    }
}
