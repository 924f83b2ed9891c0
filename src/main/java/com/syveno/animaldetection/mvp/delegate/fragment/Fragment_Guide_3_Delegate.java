/*
 * Last guide page delegate, which ends the guide when its start button is tapped. On Android 6.0
 * and later, onClick first checks whether the app may write system settings. If it may not,
 * onClick opens the system screen for granting that and stays on the guide; otherwise it calls
 * doMain. doMain picks the next activity from the static login state in MainApplication and
 * LoginUser. playHeartbeatAnimation chains a grow phase into a shrink phase through an animation
 * listener.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.bll.user.LoginSuccessCloseCategory;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.activity.LoginActivity;
import com.syveno.animaldetection.view.activity.MainActivity;
import com.syveno.animaldetection.view.activity.company.MenuActivity;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.ExceptionOccursBeen;

public class Fragment_Guide_3_Delegate extends AppDelegate {

    @Bind(R.id.imageGuide3Plat)
    ImageView imageGuide3Plat;
    @Bind(R.id.imgView_immediate_experience)
    ImageView imgViewImmediateExperience;

    /**
     * Scale factors for the pulse: the button grows from normal size (1.0) to 130% and back again.
     */
    private final static float ZOOM_MAX = 1.3F;
    private final static float ZOOM_MIN = 1.0F;

    @Override
    public void initWidget() {
        Glide.with(getActivity()).load(R.mipmap.guide_yunpingtai).into(imageGuide3Plat);
    }

    @OnClick(R.id.imgView_immediate_experience)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView_immediate_experience:

                // Settings.System.canWrite exists only from API level 23, so older versions skip
                // the check and go straight to doMain.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getActivity())) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // The package: URI points the settings screen at this app. On this
                            // path doMain is not called, so the user must tap the button again
                            // after returning to move on.
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }catch(Exception e) {
                            e.printStackTrace();
                            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
                            // If the settings screen cannot be opened, the error is recorded and
                            // the guide still proceeds rather than leaving the user on this page.
                            doMain();
                        }
                    }else{
                        doMain();
                    }
                }else{
                    doMain();
                }
                break;
        }
    }

    private void doMain() {
        // Every branch starts the next activity and then finishes the host, so Back does not
        // return to the guide.
        if (MainApplication.loginUser == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("success_close_category", LoginSuccessCloseCategory.SplashToMain);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            // A logged-in user with a non-empty uid and a platform of exactly "1" goes to
            // MenuActivity. Any other platform value, or an empty uid, goes to MainActivity.
            if (!TextUtils.isEmpty(LoginUser.uid) && !TextUtils.isEmpty(LoginUser.platform) && "1".equals(LoginUser.platform)) {
                Intent menuIntent = new Intent(getActivity(), MenuActivity.class);
                getActivity().startActivity(menuIntent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The toast appears only when uid and userName are both set and isOnlineLogin is
                // false.
                if (MainApplication.loginUser != null && !TextUtils.isEmpty(LoginUser.uid) && !TextUtils.isEmpty(LoginUser.userName) && !LoginUser.isOnlineLogin) {
                    ToastUtils.showShort(getActivity().getString(R.string.local_login_success));
                }
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    public void startAnimation() {
        playHeartbeatAnimation();
    }

    public void playHeartbeatAnimation() {
        // The true flag makes scale and alpha share the set's interpolator, and the duration set
        // below is applied to both.
        AnimationSet animationSet = new AnimationSet(true);
        // Pivots of 0.5 relative to the view itself scale around the button's center, so it grows
        // in place rather than from its top-left corner.
        ScaleAnimation scale = new ScaleAnimation(ZOOM_MIN, ZOOM_MAX, ZOOM_MIN, ZOOM_MAX, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.8F);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);
        // Phase one runs 600 ms with acceleration and keeps its end state. The button therefore
        // stays at scale 1.3 and alpha 0.8 until phase two starts from those same values.
        animationSet.setDuration(600);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Phase two reverses phase one: scale 1.3 back to 1.0 and alpha 0.8 back to 1.0
                // over 700 ms with deceleration. One beat therefore lasts 1300 ms, with no repeat.
                AnimationSet animationSet = new AnimationSet(true);
                ScaleAnimation scale = new ScaleAnimation(ZOOM_MAX, ZOOM_MIN, ZOOM_MAX, ZOOM_MIN, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
                AlphaAnimation alpha = new AlphaAnimation(0.8F, 1.0F);
                animationSet.addAnimation(scale);
                animationSet.addAnimation(alpha);
                animationSet.setDuration(700);
                animationSet.setInterpolator(new DecelerateInterpolator());
                // No transform is kept after phase two, and since it ends at scale 1.0 and alpha
                // 1.0 the button looks unchanged.
                animationSet.setFillAfter(false);
                imgViewImmediateExperience.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imgViewImmediateExperience.startAnimation(animationSet);
    }

    public void stopAnimation() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_guide_3;
    }
}
