/*
 * Turns a JSON object string from the server into a UserInfo by walking its keys and copying each
 * known field through the matching setter, ignoring unknown keys. Failures are logged, not thrown.
 */
package com.syveno.animaldetection.mapper;

import android.text.TextUtils;
import android.util.Log;

import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.UserInfo;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class MapperUserInfo extends MapperBase {
    private static String tag = "MapperUserInfo";

    /*解析json为用户信息*/
    public static UserInfo jsonToUserInfo(String json) {
        UserInfo userInfo = null;
        // Null or empty input yields null rather than an empty UserInfo.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            String param;
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            // The object is created before the loop, so if a later field fails to read, the
            // exception ends the loop and the caller gets the fields copied so far; only a parse
            // failure of the whole string leaves the result null.
            userInfo = new UserInfo();
            //依次取出每个字段
            while (it.hasNext()) {
                String key = it.next();
                switch (key) {
                    // The server id key "id" comes from MapperBase and fills the uid.
                    case serverIdColumn:
                        userInfo.setUid(jsonObject.getString(key));
                        break;
                    case "userAddress":
                        userInfo.setUserAddress(jsonObject.getString(key));
                        break;
                    case "email":
                        userInfo.setEmail(jsonObject.getString(key));
                        break;
                    case "username":
                        userInfo.setUserName(jsonObject.getString(key));
                        break;
                    case "nickname":
                        userInfo.setNickname(jsonObject.getString(key));
                        break;
                    case "sex":
                        // sex is read as an int; a non-numeric value throws and stops parsing at
                        // this key.
                        userInfo.setSex(jsonObject.getInt(key));
                        break;
                    case "mobile":
                        userInfo.setMobile(jsonObject.getString(key));
                        break;
                    case "company":
                        userInfo.setCompany(jsonObject.getString(key));
                        break;
                    case "portraitUrl":
                        userInfo.setPortraitUrl(jsonObject.getString(key));
                        break;
                    // An unparseable birthday leaves the field unset instead of failing.
                    case "birthday":
                        param = jsonObject.getString(key);
                        Date date = TimeUtil.convertToDate(param);
                        if (date != null) {
                            userInfo.setBirthday(date);
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            Log.d(tag, "jsonToWorkDirectoryList error:" + ex.getMessage());
        }

        return userInfo;
    }

}
