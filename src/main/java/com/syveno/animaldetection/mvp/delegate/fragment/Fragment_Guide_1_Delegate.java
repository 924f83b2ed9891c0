/*
 * First guide page delegate. initWidget loads the box and card images with Glide and plays the
 * card's entry animation. startAnimation lets the host replay that animation and stopAnimation
 * cancels it. The isAnimated flag is shared between cardShowAnimation and the animation's end
 * callback, so a replay request that arrives while the card is still moving is ignored.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.utils.domain.ExceptionOccursBeen;

public class Fragment_Guide_1_Delegate extends AppDelegate {

    @Bind(R.id.imageGuide1Box)
    ImageView imageGuide1Box;
    @Bind(R.id.imageGuide1Card)
    ImageView imageGuide1Card;

    /**
     * Set when the card animation starts and cleared only in its onAnimationEnd callback.
     */
    private boolean isAnimated = false; // 防止多次触发动画

    @Override
    public void initWidget() {
        Glide.with(getActivity()).load(R.mipmap.guide_1_box).into(imageGuide1Box);
        Glide.with(getActivity()).load(R.mipmap.guide_1_card).into(imageGuide1Card);
        cardShowAnimation();
    }

    public void startAnimation() {
        cardShowAnimation();
    }

    public void stopAnimation() {
        // Any exception from clearAnimation is printed and passed, with this class's name, to
        // UploadExceptionSingle's saveException instead of reaching the caller.
        try {
            imageGuide1Card.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(), this.getClass().getName()));
        }
    }

    private void cardShowAnimation() {
        if (isAnimated) {
            return;
        }

        isAnimated = true;

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_1_card_launcher);
        // Keeps the card at the animation's final transform after it ends instead of snapping back
        // to its layout position.
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimated = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageGuide1Card.startAnimation(animation);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_guide_1;
    }
}
