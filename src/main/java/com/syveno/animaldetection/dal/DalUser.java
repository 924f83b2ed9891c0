/*
 * Stores, finds and updates local user records through the ORM's static methods on UserInfo, with
 * user_name used as the lookup key. addUser first removes any row with the same name, so adding
 * acts as a replace, and updateUserInfo falls back to addUser when no row has that name. Most
 * methods run synchronously on the caller's thread. deleteById goes through the inherited
 * observableSubscribe, and getAllUserInfo queries on the io scheduler and reports to the listener
 * on the Android main thread.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.syveno.utils.domain.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户表
 */
public class DalUser extends DalRx {
    private String tag = "DalUser";

    /**
     * 添加用户
     */
    public long addUser(UserInfo info) {
        // Returns the new row id, or 0 when the record is null or has an empty uid or user name,
        // so nothing is written without both keys.
        if (info == null)
            return 0L;
        if (TextUtils.isEmpty(info.getUid()) || TextUtils.isEmpty(info.getUserName()))
            return 0L;
        //先删除用户名相同的记录
        if (UserInfo.count(UserInfo.class, "user_name = ?", new String[]{info.getUserName()}) > 0)
            UserInfo.deleteAll(UserInfo.class, "user_name = ?", info.getUserName());

        // The same-name rows were deleted just above, so on success this becomes the only row with
        // that user_name.
        long saved = UserInfo.save(info);
        if (saved > 0)
            Log.d(tag, "user: " + info.getUserName() + " add success.");
        else {
            Log.d(tag, "user: " + info.getUserName() + " add fail.");
            // A non-positive save result such as -1 is reported as 0, so callers only need to test
            // for 0.
            saved = 0L;
        }
        return saved;
    }

    /**
     * 异步删除用户
     */
    public void deleteById(final long id, final OnDeleteListener listener) {
        // Deletes the row with this database id and reports a boolean result through the listener.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Only onNext is emitted here, carrying whatever delete returns for the looked-up
                // record.
                subscriber.onNext(UserInfo.delete(UserInfo.findById(UserInfo.class, id)));
            }
        });
        // The threads used for the query and the callback are whatever the inherited
        // observableSubscribe applies.
        observableSubscribe(observable, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            // An exception from the find or delete ends here, and the listener is not told.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Boolean result) {
                // True maps to onSuccess with a null payload, and false maps to onFailure with a
                // message-less Exception.
                if (result)
                    listener.onSuccess(null);
                else
                    listener.onFailure(new Exception());
            }
        });
    }

    /**
     * 删除用户
     */
    public void deleteUserByName(String user) {
        // Removes every row with this name; the deleted-row count is only logged, not returned.
        int result = UserInfo.deleteAll(UserInfo.class, "user_name = ?", user);
        Log.d(tag, "delete user:" + user + " " + result);
    }

    /**
     * 查找用户
     */
    public List<UserInfo> getUser(String userName) {
        // Returns all rows with an exact user_name match; callers must handle an empty list.
        List<UserInfo> listResult = UserInfo.find(UserInfo.class, "user_name = ?", userName);
        return listResult;

    }

    /**
     * 异步查询用户
     */
    public void getAllUserInfo(final OnQueryListener listener) {
        // Loads the type-0 users off the main thread and hands the list to listener.onCompleted.
        Observable<List<UserInfo>> observable = Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                try {
                    // Skips the query when the subscriber has already unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(getAllUser());
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Any exception from the query becomes an onError signal instead of escaping
                    // the io thread.
                    subscriber.onError(e);
                }
            }
        });
        // subscribeOn puts the OnSubscribe body, and so the query, on the io scheduler, and
        // observeOn moves onNext to the main thread; the order in which these two operators are
        // written does not change this.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors end here, so on failure the listener receives no callback at all.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<UserInfo> list) {
                        listener.onCompleted(list);
                    }
                });
    }

    /**
     * 查询用户类型为0的用户
     */
    private List<UserInfo> getAllUser() {
        // Reads every user row and keeps those with userType 0; a null iterator yields an empty
        // list rather than null.
        List<UserInfo> list = new ArrayList<UserInfo>();
        Iterator<UserInfo> iter = UserInfo.findAll(UserInfo.class);
        while (iter != null && iter.hasNext()) {
            UserInfo temp = iter.next();
            // The filter runs in memory after each row is loaded, not in SQL.
            if (temp.getUserType() == 0)
                list.add(temp);
        }
        return list;
    }

    /**
     * 登录验证
     */
    public String localLogin(UserInfo user) {
        // Returns the uid of the first row whose name and password both match, or "" when none do.
        String uid = "";
        List<UserInfo> list = null;
        // The listAll result only decides whether the matching query runs, and the variable is
        // then overwritten.
        if ((list = UserInfo.listAll(UserInfo.class)) != null) {
            // Both inputs are trimmed before matching, so the user, its name and its password must
            // be non-null or trim throws.
            list = UserInfo.find(UserInfo.class, "user_name = ? and password = ?", user.getUserName().trim(), user.getPassword().trim());
        }

        if (list != null && list.size() > 0)
            uid = list.get(0).getUid();

        return uid;
    }

    /**
     * 更新用户信息
     */
    public long updateUserInfo(UserInfo user) {
        // Upsert by user_name: it copies the incoming fields onto the first matching row, or adds
        // a new row when none exists, and returns the saved id or 0.
        long result = 0L;
        List<UserInfo> userList = UserInfo.find(UserInfo.class, "user_name = ?", user.getUserName());
        if ((userList != null && userList.size() > 0)) {
            UserInfo userInfo = userList.get(0);
            // Every field is copied as is, so a null in the incoming record overwrites the stored
            // value.
            userInfo.setUid(user.getUid());
            userInfo.setPassword(user.getPassword());
            userInfo.setEmail(user.getEmail());
            userInfo.setMobile(user.getMobile());
            userInfo.setNickname(user.getNickname());
            userInfo.setSex(user.getSex());
            userInfo.setUserAddress(user.getUserAddress());
            userInfo.setCompany(user.getCompany());
            userInfo.setBirthday(user.getBirthday());
            userInfo.setPortraitUrl(user.getPortraitUrl());
            userInfo.setExteraMenu(user.getExteraMenu());
            userInfo.setPlatform(user.getPlatform());
            userInfo.setContact(user.getContact());
            // The incoming syncIndex wins when set; otherwise the stored one is kept, and if both
            // are null it becomes 0. For example, incoming null with stored 5 keeps 5.
            if (user.getSyncIndex() != null)
                userInfo.setSyncIndex(user.getSyncIndex());
            else if (userInfo.getSyncIndex() == null)
                userInfo.setSyncIndex(0);
            result = userInfo.save();
        } else if (userList == null || userList.size() == 0) {
            // addUser can still return 0 here, for example when the incoming uid is empty.
            result = addUser(user);
        }
        return result;
    }

    /**
     * 更新密码
     */
    public long updateUserPassword(String username, String password) {
        // Changes only the first row with this name and returns its save result, or 0 when no such
        // user exists.
        List<UserInfo> userList = UserInfo.find(UserInfo.class, "user_name = ?", username);
        long result = 0L;
        if ((userList != null && userList.size() > 0)) {
            UserInfo user = userList.get(0);
            user.setPassword(password);
            result = user.save();
        }
        return result;
    }

    /**
     * 查询用户
     */
    public UserInfo getUserInfoByUid(String uid) {
        // Returns the first row with this uid, or null when there is none.
        List<UserInfo> userList = UserInfo.find(UserInfo.class, "uid = ?", uid);
        if ((userList != null && userList.size() > 0)) {
            return userList.get(0);
        }
        return null;
    }
}
