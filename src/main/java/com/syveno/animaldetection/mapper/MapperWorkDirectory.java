/*
 * Converts server JSON into WorkDirectory objects, either a whole array into a list or a single
 * object string into one item. Both public entries delegate to the private JSONObject overload,
 * which copies the known keys through setters and ignores the rest. Errors are logged and never
 * thrown; what comes back depends on how far parsing got.
 */
package com.syveno.animaldetection.mapper;

import android.text.TextUtils;
import android.util.Log;

import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.WorkDirectory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapperWorkDirectory {
    //服务器id列名
    private static final  String serverIdColumn = "id";
    private static String tag = "MapperWorkDirectory";

    /*解析json为集合*/
    public static List<WorkDirectory> jsonToWorkDirectoryList(String json) {

        List<WorkDirectory> collectionList = null;
        // Null or empty input gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that is not a JSON array throws here, before the list exists, so the caller
            // gets null.
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray == null) {
                return null;
            }
            collectionList = new ArrayList<WorkDirectory>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object; any other element throws on the cast, and
                // the method returns the list built from the earlier elements.
                WorkDirectory robotData = jsonToWorkDirectory((JSONObject) jsonArray.get(i));
                if (robotData != null) {
                    collectionList.add(robotData);
                }
            }

        } catch (Exception ex) {
            Log.d(tag, "jsonToWorkDirectoryList error.");
        }
        return collectionList;
    }

    //将json字符串解析为工作目录对象
    public static WorkDirectory jsonToWorkDirectory(String json) {
        WorkDirectory workDirectory = null;
        try {
            // Invalid JSON gives null; valid JSON always gives an object, possibly only partly
            // filled.
            workDirectory = jsonToWorkDirectory(new JSONObject(json));
        } catch (Exception ex) {
            Log.d(tag, "jsonToWorkDirectory error.");
        }
        return workDirectory;
    }


    private static WorkDirectory jsonToWorkDirectory(JSONObject workObject) {
        WorkDirectory workDirectory = null;
        Iterator<String> it = workObject.keys();
        // Created before reading any key, so this overload never returns null; a field that fails
        // to read stops the loop and leaves later keys unset.
        workDirectory = new WorkDirectory();
        try {
            //依次取出每个字段
            String param;
            while (it.hasNext()) {
                String key = it.next();
                switch (key) {
                    case serverIdColumn:
                        workDirectory.setDirectoryId(workObject.getString(key));
                        break;
                    case "name":
                        workDirectory.setName(workObject.getString(key));
                        break;
                    case "remark":
                        workDirectory.setRemark(workObject.getString(key));
                        break;
                    case "createTime":
                        // Both timestamps go through TimeUtil.convertToDate and are set only when
                        // it returns a date, so bad values leave the field untouched.
                        param = workObject.getString(key);
                        Date date = TimeUtil.convertToDate(param);
                        if (date != null) {
                            workDirectory.setCreateTime(date);
                        }
                        break;

                    case "updateTime":
                        param = workObject.getString(key);
                        Date date2 = TimeUtil.convertToDate(param);
                        if (date2 != null) {
                            workDirectory.setUpdateTime(date2);
                        }
                        break;
                }
            }

        } catch (Exception ex) {
            Log.d(tag, "jsonToWorkDirectory error.");
        }

        return workDirectory;
    }

    /*始终返回null*/
    private static String workDirectoryListToJson(List<WorkDirectory> workDirectories) throws JSONException {
        JSONArray jsonArray = new JSONArray(workDirectories);
        JSONArray newArr = new JSONArray();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObj = jsonArray.getJSONObject(index);
            Iterator keys = jsonObj.keys();


        }
        return null;
    }
}
