package com.syveno.animaldetection.bll.user.userMessage;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

/**
 * 用户消息
 */
public class BllUserMessage {

    /**
     * The count of unread messages, as the server's text: it is shown on the bottom bar's badge,
     * then handed to the listener.
     */
    public void getUserMsgCount(final BllListener listener) {
        ServerRequest2.doRequest(ServerApiUri.UriForGetCount, MainApplication.getCommonRequest(), new BllListener<String>() {
            @Override
            public void onFinish(String count) throws Exception {
                // The badge is updated only once the bottom bar exists. The listener is told
                // either way.
                if (MainApplication.bottomBadge != null) {
                    int unread;
                    try {
                        // trim accepts text like " 3\n". Blank or non-numeric text shows 0 on the
                        // badge, and the listener still gets the raw text.
                        unread = Integer.parseInt(count.trim());
                    } catch (NumberFormatException e) {
                        unread = 0;
                    }
                    MainApplication.bottomBadge.setBadgeCount(unread);
                }
                // Called after the badge is set, so the listener sees the new count.
                listener.onFinish(count);
            }

            @Override
            public void onFail(Throwable throwable) {
                listener.onFail(throwable);
            }
        });
    }
}
