package com.syveno.animaldetection.widget;

import android.support.v4.app.Fragment;

/**
 * A page of the guide, whose animation runs while it is in front.
 */
public abstract class GuideBaseFragment extends Fragment {

    /**
     * Runs when the page comes to the front, and stopAnimation runs when it leaves.
     */
    public abstract void startAnimation();

    public abstract void stopAnimation();
}
