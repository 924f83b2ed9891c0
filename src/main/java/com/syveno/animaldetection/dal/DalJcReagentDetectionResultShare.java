/*
 * Holds the local copy of reagent detection results shared with the logged-in user. getShareResult
 * reads rows whose share_user_id is the current user, newest first, on the io scheduler and
 * reports on the main thread; addResultShare empties the whole table and saves a new list;
 * deleteByShareResult removes rows by share target. The user id comes from
 * MainApplication.loginUser and LoginUser.uid in getLoginUserId.
 */
package com.syveno.animaldetection.dal;

import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.JcReagentDetectionResultShare;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 解读试剂分享结果
 */
public class DalJcReagentDetectionResultShare {
    /**
     * 异步查询当前用户的本地分享结果
     */
    public void getShareResult(final OnQueryListener listen)
    {

        // When queryResultShare returns a list, onNext hands it to listen.onCompleted; when it
        // returns null, onCompleted is signalled and the subscriber below calls
        // listen.onCompleted(null).
        Observable.create(new Observable.OnSubscribe<List<JcReagentDetectionResultShare>>() {
            @Override
            public void call(Subscriber<? super List<JcReagentDetectionResultShare>> sub) {
                try
                {
                    List<JcReagentDetectionResultShare> reagents = queryResultShare();
                    if(reagents == null){
                        //查询结果为空时在OnCompleted中返回。
                        sub.onCompleted();
                    }
                    sub.onNext(reagents);
                }
                catch (Exception ex)
                {
                    sub.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<List<JcReagentDetectionResultShare>>() {
            @Override
            public void onCompleted() {
                listen.onCompleted(null);
            }

            @Override
            public void onError(Throwable e) {
                listen.onFailure(e);
            }

            @Override
            public void onNext(List<JcReagentDetectionResultShare> jcReagentDetectionResultShares) {
                Log.i("onCompleted","onCompleted");
                listen.onCompleted(jcReagentDetectionResultShares);
            }
        });
    }

    /**
     * 查询分享结果
     */
    public List<JcReagentDetectionResultShare> queryResultShare()
    {
        // Returns null rather than an empty list when nobody is logged in or the table has no
        // rows, which getShareResult treats as the null case.
        if(StringUtils.isNullForBoolean(getLoginUserId())) return null;
        if(JcReagentDetectionResultShare.count(JcReagentDetectionResultShare.class) <= 0) return null;
        List<JcReagentDetectionResultShare> shareReagents = new ArrayList<>();

        // The user id is embedded as a quoted literal, and rows come back newest create_time
        // first.
        String tableName = NamingHelper.toSQLName(JcReagentDetectionResultShare.class);
        String fromWhere = "select * from " + tableName + " where ";
        String where = "share_user_id " +"='" + getLoginUserId() + "' order by create_time desc";
        shareReagents = JcReagentDetectionResultShare.findWithQuery(JcReagentDetectionResultShare.class,
                fromWhere + where);

        return shareReagents;
    }


    /**
     * 清空后添加分享结果
     */
    public void addResultShare(final List<JcReagentDetectionResultShare> resultSharesList, final OnAddListener listen) {
        // deleteAll calls back at once on the same thread, so the save loop runs right after the
        // table is emptied; every row is removed, not only the current user's, and Success is
        // reported even for an empty list.
        deleteAll(new OnDeleteListener() {
            @Override
            public void onSuccess(Object object) {
                if(resultSharesList != null && resultSharesList.size() > 0)
                {
                    for (JcReagentDetectionResultShare jcReagentDetectionResultShare : resultSharesList)
                    {
                        jcReagentDetectionResultShare.save();
                    }
                }
                listen.onCompleted(DalAddResultCategory.Success);
            }
        });
    }

    /**
     * Returns an empty string when MainApplication.loginUser is null; otherwise the uid is read
     * from LoginUser's static field.
     */
    public String getLoginUserId() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            uid = LoginUser.uid;
        }
        return uid;
    }

    //! 清空本地分享结果
    public void deleteAll(final OnDeleteListener listen) {
        // The count check only skips the delete on an empty table; onSuccess is called either way.
        if(JcReagentDetectionResultShare.count(JcReagentDetectionResultShare.class) > 0)
        {
            JcReagentDetectionResultShare.deleteAll(JcReagentDetectionResultShare.class);
        }
        listen.onSuccess(DalAddResultCategory.Success);
    }

    /**
     * 异步删除与该记录分享目标相同的本地记录
     */
    public void deleteByShareResult(final JcReagentDetectionResultShare owner, final OnDeleteListener listen)
    {
        // deleteByShareResultSyn runs on the io scheduler, then onNext calls
        // listen.onSuccess(null) on the main thread.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> sub) {
                deleteByShareResultSyn(owner);
                sub.onNext(null);
                sub.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                listen.onSuccess(null);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Deletes each row whose share_target_id equals the owner's, one at a time, and does nothing
     * when the table is empty. The owner's target id is read only when rows exist, so owner must
     * be non-null in that case.
     */
    public void deleteByShareResultSyn(JcReagentDetectionResultShare owner)
    {
        List<JcReagentDetectionResultShare> lst = null;
        if (JcReagentDetectionResultShare.count(JcReagentDetectionResultShare.class) > 0) {
            lst = JcReagentDetectionResultShare.find(JcReagentDetectionResultShare.class,
                    "share_target_id= ?", owner.getShareTargetId());
        }

        if (lst != null && lst.size() > 0) {
            for (JcReagentDetectionResultShare item : lst) {
                item.delete();
            }
        }
    }
}
