package com.syveno.animaldetection.bll.user.userMessage;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

/**
 * 用户消息
 */
public class BllUserMessage {

    /** The count of unread messages, as the server's text. */
    public void getUserMsgCount(BllListener listener) {
        ServerRequest2.doRequest(ServerApiUri.UriForGetCount, MainApplication.getCommonRequest(), listener);
    }
}
