/*
 * Looks up data-dictionary entries of a given type, optionally under a parent id, and hands them
 * to a DictDataListener. queryDict shows a progress dialog and sends the request through
 * ServerRequest2. Each outcome is turned into a Message code: 1 for a non-empty list, 2 for an
 * empty one, 3 for a failed request. The codes go to a Handler, which closes the dialog and calls
 * the listener with the list or null, on the thread whose Looper the Handler took.
 */
package com.syveno.animaldetection.bll;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoDictRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoResultDictList;
import com.syveno.animaldetection.infrastructure.dto.ResDict;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;

import java.util.List;

/**
 * 数据字典查询
 *
 */
public class BllDict {

    /**
     * Dictionary type keys passed to queryDict; WK_ANIMAL_TYPE_GROUP is never sent as-is but is
     * rewritten to WK_ANIMAL_TYPE in queryDict.
     */
    public static final String WK_ANIMAL_TYPE = "wk_animal_type_and_info";
    public static final String WK_ANIMAL_TYPE_GROUP = "wk_animal_type_and_info_group";//按动物类型查询
    public static final String WK_SAMPLE_SOURCE = "wk_food_sample_source";
    public static final String WK_SAMPLE_TYPE = "wk_sample_type";
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private final String TYPE = "DictType";

    private Dialog progressDialog;
    private DictDataListener dictDataListener;
    private Gson gson;

    /**
     * The context is used only to build the progress dialog; the listener may be null, since every
     * call to it is guarded.
     */
    public BllDict(Context context, DictDataListener dictDataListener) {
        this.context = context;
        this.dictDataListener = dictDataListener;
    }

    /**
     * The progress dialog opens before the request starts and is closed only when the Handler
     * handles one of codes 1, 2 or 3.
     */
    public void queryDict(final String type, String pid) {
        showProgressDialog();

        DtoDictRequest request = new DtoDictRequest();
        // Example: queryDict(WK_ANIMAL_TYPE_GROUP, "p1") sends type "wk_animal_type_and_info" with
        // pid "p1", so the group variant differs only on the caller's side.
        if(WK_ANIMAL_TYPE_GROUP.equals(type)){
            request.setType(WK_ANIMAL_TYPE);
        } else {
            request.setType(type);
        }

        // A null or empty pid leaves the request's pid unset rather than sending an empty value.
        if (!TextUtils.isEmpty(pid)) {
            request.setPid(pid);
        }

        if ("".equals("4") && type.equals("wk_animal_type_and_info")) {
            if (gson == null) {
                gson = new Gson();
            }
            String json = "{\n" +
                    "\t\"resultCode\": \"100000\",\n" +
                    "\t\"resultMessage\": \"操作成功\",\n" +
                    "\t\"list\": [{\n" +
                    "\t\t\t\"id\": \"16926ba8017311e89a40ac853d9f54d6\",\n" +
                    "\t\t\t\"name\": \"猪\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"id\": \"2bdfecd9017311e89a40ac853d9f54d6\",\n" +
                    "\t\t\t\"name\": \"牛\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"id\": \"2e9bf3a3017311e89a40ac853d9f54d6\",\n" +
                    "\t\t\t\"name\": \"羊\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"id\": \"3592158b017311e89a40ac853d9f54d6\",\n" +
                    "\t\t\t\"name\": \"鸡\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"id\": \"3838cc84017311e89a40ac853d9f545\",\n" +
                    "\t\t\t\"name\": \"鸭\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"id\": \"3a0eb5e6017311e89a40ac85346546\",\n" +
                    "\t\t\t\"name\": \"犬\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"id\": \"3a0eb5e6017311e89a40ac853d92563\",\n" +
                    "\t\t\t\"name\": \"鹌鹑\"\n" +
                    "\t\t}\n" +
                    "\t]\n" +
                    "}";
            DtoResultDictList list = gson.fromJson(json, DtoResultDictList.class);

            if (list.getDictList() != null && list.getDictList().size() > 0) {
                sendHandlerMessageAndObject(1, list);
            } else {
                sendHandlerMessage(2);
            }
        } else if ("".equals("4") && type.equals("wk_sample_type")) {
            if (gson == null) {
                gson = new Gson();
            }
            String json = "{\n" +
                    "    \"resultCode\": \"100000\", \n" +
                    "    \"resultMessage\": \"操作成功\", \n" +
                    "    \"list\": [\n" +
                    "        {\n" +
                    "            \"id\": \"16926ba8017311e89a40ac853d9f54d6\", \n" +
                    "            \"name\": \"拭子\", \n" +
                    "            \"ename\": \"Swab\"\n" +
                    "        }, \n" +
                    "        {\n" +
                    "            \"id\": \"2bdfecd9017311e89a40ac853d9f54d6\", \n" +
                    "            \"name\": \"血清\", \n" +
                    "            \"ename\": \"Serum\"\n" +
                    "        }, \n" +
                    "        {\n" +
                    "            \"id\": \"2e9bf3a3017311e89a40ac853d9f54d6\", \n" +
                    "            \"name\": \"全血\", \n" +
                    "            \"ename\": \"Whole blood\"\n" +
                    "        }, \n" +
                    "        {\n" +
                    "            \"id\": \"3592158b017311e89a40ac853d9f54d6\", \n" +
                    "            \"name\": \"组织\", \n" +
                    "            \"ename\": \"organization\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
            DtoResultDictList list = gson.fromJson(json, DtoResultDictList.class);
            if (list.getDictList() != null && list.getDictList().size() > 0) {
                sendHandlerMessageAndObject(1, list);
            } else {
                sendHandlerMessage(2);
            }
        } else {
            // The response callback may run off the main thread, so results are forwarded as
            // messages instead of touching the dialog or listener directly.
            ServerRequest2.doRequest(ServerApiUri.UriForDictQuery, request, new BllListener<DtoResultDictList>() {
                @Override
                public void onFinish(DtoResultDictList dataResponse) throws Exception {
                    // A response whose dict list is null or has no entries counts as empty, code
                    // 2, not as a failure.
                    if (dataResponse.getDictList() != null && dataResponse.getDictList().size() > 0) {
                        sendHandlerMessageAndObject(1, dataResponse);
                    } else {
                        sendHandlerMessage(2);
                    }
                }

                @Override
                public void onFail(Throwable t) {
                    // Code 3 marks a network or parse failure reported by ServerRequest2.
                    sendHandlerMessage(3);
                }
            });
        }
    }

    /**
     * Posts a bare result code to the Handler; used for the empty and failed outcomes.
     */
    private void sendHandlerMessage(int what) {

        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Posts a code with the parsed response attached; the Handler casts obj back to
     * DtoResultDictList for code 1.
     */
    private void sendHandlerMessageAndObject(int what, Object object) {

        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this BllDict, so the
     * object must be created on a Looper thread, normally the UI thread, or construction throws.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    closeProgressDialog();

                    // The list is checked again here, so code 1 with a null or empty payload still
                    // ends in onFinish(null).
                    DtoResultDictList obj = (DtoResultDictList) msg.obj;
                    if (obj != null && obj.getDictList() != null && obj.getDictList().size() > 0) {
                        List<ResDict> resDicts = obj.getDictList();
                        if (dictDataListener != null) {
                            dictDataListener.onFinish(resDicts);
                        }
                    } else {
                        if (dictDataListener != null) {
                            dictDataListener.onFinish(null);
                        }
                    }
                    break;
                // Codes 2 and 3 both deliver null, so the listener cannot tell an empty dictionary
                // from a failed request.
                case 2:
                    closeProgressDialog();
                    if (dictDataListener != null) {
                        dictDataListener.onFinish(null);
                    }
                    break;

                case 3:
                    closeProgressDialog();
                    if (dictDataListener != null) {
                        dictDataListener.onFinish(null);
                    }
                    break;
            }
        }
    };

    /**
     * A dialog is created only when none is held, so overlapping queries share one dialog, and the
     * first result to arrive closes it for all of them.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(context, "");
            progressDialog.show();
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that exists but is hidden
     * stays referenced, and showProgressDialog will not create a new one.
     */
    private void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
