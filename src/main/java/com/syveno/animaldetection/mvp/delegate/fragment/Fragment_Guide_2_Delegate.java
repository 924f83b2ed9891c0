/*
 * Second guide page delegate: it uses the fragment_guide_2 layout and has Glide load the device
 * picture into its bound image view when initWidget runs.
 */
package com.syveno.animaldetection.mvp.delegate.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;

public class Fragment_Guide_2_Delegate extends AppDelegate {

    @Bind(R.id.imageGuide2Device)
    ImageView imageGuide2Device;

    @Override
    public void initWidget() {
        // Glide.with ties this load to the host activity's lifecycle, and the image is set once
        // the load completes.
        Glide.with(getActivity()).load(R.mipmap.guide_2_device).into(imageGuide2Device);
    }

    private void deviceTransAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.guide_2_device_launcher);
        animation.setFillAfter(true);
        imageGuide2Device.startAnimation(animation);
    }

    public void startAnimation() {

    }

    public void stopAnimation() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_guide_2;
    }
}
