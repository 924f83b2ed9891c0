/*
 * Shows a dialog that pages through example images with a caption and a row of dot indicators, and
 * a confirm button closes it and notifies the listener. showExample builds the sized dialog and
 * inflates its layout, then initSweepExample picks pages from the type bit flags, fills the
 * adapter, adds dots and sets the first caption. The page-change listener and switchViewpagerPoint
 * share curIndex to move the highlighted dot and swap captions, and at idle the pager wraps from
 * either end to the other. startAutoScroll can advance the pager on a timer through ViewPagerTask.
 */
package com.syveno.animaldetection.bll.sequence;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.utils.DebugLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BllSweepExample {
    private final String TAG = this.getClass().getSimpleName();
    private ViewPager viewPagerSweepExample;
    private List<String> descriptionList;
    private LinearLayout ll_dotGroup;
    /**
     * Index of the highlighted dot and shown caption; switchViewpagerPoint reads it as the
     * previous page before overwriting it.
     */
    private int curIndex = 0;
    private SweepExampleAdapter sweepExampleAdapter;
    private Activity acyivity;
    private TextView sweepExampleDescription;
    private OnSweepExampleDialogListener dismissListener;

    public BllSweepExample(Activity activity, OnSweepExampleDialogListener listener) {
        this.acyivity = activity;
        this.dismissListener = listener;
    }

    public void showExample(int type) {
        AlertDialog dialog = createDialog();
        View view = createSweepExampleView(type);
        // Views are wired before setView and show, and the dialog is passed in so the confirm
        // button can dismiss it.
        initSweepExample(view, dialog, type);
        dialog.setView(view);
        dialog.show();
    }

    private AlertDialog createDialog() {
        AlertDialog dialog = new AlertDialog.Builder(acyivity).create();
        WindowManager.LayoutParams plp = dialog.getWindow().getAttributes();
        plp.width = 700;
        try {
            // Picks the dialog width from the screen's x value: e.g. 720 is above 600 and at most
            // 800, so 640; any exception keeps the 700 set above.
            int width = DisplayUtil.getScreenMetrics(acyivity).x;
            if (width <= 600) {
                plp.width = 400;
            } else if (width <= 800) {
                plp.width = 640;
            } else if (width < 1500) {
                plp.width = 800;
            } else {
                plp.width = 960;
            }
        } catch (Exception e) {

        }
        dialog.getWindow().setAttributes(plp);
        return dialog;
    }

    private View createSweepExampleView(int type) {
        LayoutInflater inflater = LayoutInflater.from(acyivity);
        View view = inflater.inflate(R.layout.dialog_sweep_example, null);
        return view;
    }

    private void initSweepExample(View view, Dialog dialog, int type) {
        sweepExampleDescription = view.findViewById(R.id.textViewSweepDescription);
        Button btnConfirmSweepExample = view.findViewById(R.id.btnConfirmSweepExample);
        btnConfirmSweepExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dismissListener.onConfirm();
            }
        });
        viewPagerSweepExample = view.findViewById(R.id.viewPagerSweepExample);
        ll_dotGroup = view.findViewById(R.id.dotSweepExampleGroup);
        sweepExampleAdapter = new SweepExampleAdapter();
        List<Integer> imageViewList = new ArrayList<>();
        descriptionList = new ArrayList<>();
        // Bit test on the type flags: only SEQUENCE_NUMBER adds a page here, so ALL_EXAMPLE (3)
        // yields one image and one caption; both lists stay index-aligned so page i shows caption
        // i.
        if (SweepExampleTarget.SEQUENCE_NUMBER == (type & SweepExampleTarget.SEQUENCE_NUMBER)) {
            imageViewList.add(R.mipmap.sequence_example);
            descriptionList.add(acyivity.getString(R.string.sweep_sequence_example_des));
        }
        // Adapter views are built before the adapter is attached, so the pager sees the final
        // count at once.
        sweepExampleAdapter.setData(imageViewList);
        viewPagerSweepExample.setAdapter(sweepExampleAdapter);
        viewPagerSweepExample.addOnPageChangeListener(new SweepExamplePageChangeListener());
        //添加点点
        initPoints(imageViewList.size());
        // The first caption is set here because the page listener only updates it on later page
        // changes.
        if (descriptionList != null && descriptionList.size() > 0) {
            sweepExampleDescription.setText(descriptionList.get(0));
        }
    }

    private void initPoints(int size) {
        // With zero or one page no dots are added, so later getChildAt calls return null and
        // switchViewpagerPoint skips them.
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(acyivity);
            // Each dot is 20 by 20 px with a 20 px gap to its right, drawn as dot1 until
            // switchViewpagerPoint marks one with dot2.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10 * 2, 10 * 2);
            params.setMargins(0, 0, 10 * 2, 0);
            iv.setLayoutParams(params);
            iv.setImageResource(R.mipmap.dot1);
            ll_dotGroup.addView(iv);
        }
        ((ImageView) ll_dotGroup.getChildAt(curIndex)).setImageResource(R.mipmap.dot2);//默认选中第一个点点
    }

    /**
     * Pager adapter over a fixed list of ImageViews built once in setData; pages are reused rather
     * than recreated, and each page object is the view itself.
     */
    class SweepExampleAdapter extends PagerAdapter {
        private List<ImageView> views = new ArrayList<ImageView>();

        @Override
        public int getCount() {
            return null == views ? 0 : views.size();
        }

        /**
         * Appends rather than replaces: each call adds one full-size, stretched ImageView per
         * resource id.
         */
        public void setData(List<Integer> imageIds) {
            for (int i = 0; i < imageIds.size(); i++) {
                ImageView iv = new ImageView(acyivity);
                //需要设置填充父窗口
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(imageIds.get(i));
                views.add(iv);
            }
        }

        public Object getItem(int position) {
            if (position < getCount()) {
                return views.get(position);
            } else {
                return null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity match works because instantiateItem returns the same view it adds.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (position < views.size()) {
                ((ViewPager) container).removeView(views.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Index of a known view, or -1 for any other, which ViewPager reads as
            // POSITION_UNCHANGED.
            return views.indexOf(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Adds the cached view to the pager; indexes past the list get null.
            if (position < views.size()) {
                ImageView iv = views.get(position);
                ((ViewPager) container).addView(iv);
                return views.get(position);
            } else {
                return null;
            }
        }
    }

    class SweepExamplePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * True once the pager has entered settling since the last drag; cleared only when a new
         * drag starts.
         */
        boolean settling = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            DebugLogger.d(TAG, "onPageScrolled:" + position + "," + positionOffset + "," + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            //切换点位置信息
            switchViewpagerPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    //停在首页或末页时循环跳转
                    if (viewPagerSweepExample.getCurrentItem() == viewPagerSweepExample.getAdapter().getCount() - 1 && !settling) {
                        viewPagerSweepExample.setCurrentItem(0);
                    } else if (viewPagerSweepExample.getCurrentItem() == 0 && !settling) {
                        viewPagerSweepExample.setCurrentItem(viewPagerSweepExample.getAdapter().getCount() - 1);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    //手动滑动
                    settling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    settling = true;
                    break;
            }
        }
    }

    /**
     * 切换点的状态
     *
     * @param curIndex
     */
    private void switchViewpagerPoint(int curIndex) {
        // The parameter shadows the field: moveTarget is the new dot, source the old one at
        // this.curIndex; the null checks cover the case where no dots exist.
        ImageView moveTarget = (ImageView) ll_dotGroup.getChildAt(curIndex);
        ImageView source = (ImageView) ll_dotGroup.getChildAt(this.curIndex);
        if (moveTarget != null) {
            moveTarget.setImageResource(R.mipmap.dot2);
        }
        if (source != null) {
            source.setImageResource(R.mipmap.dot1);
        }
        this.curIndex = curIndex;
        if (descriptionList != null && descriptionList.size() > curIndex) {
            sweepExampleDescription.setText(descriptionList.get(curIndex));
        }
    }

    /**
     * 开始自动轮播
     */
    private void startAutoScroll() {
        //开启的线程池
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        // First run after 5 s, then 4 s between the end of one run and the start of the next, on a
        // single background thread.
        executorService.scheduleWithFixedDelay(new ViewPagerTask(), 5, 4, TimeUnit.SECONDS);
        //每跟5秒后开始执行每跟4秒
    }

    /**
     * 用于试图滚动的任务
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // Pager changes are posted to the UI thread; the next index wraps, e.g. count 3 and
            // curIndex 2 gives (2+1)%3 = 0.
            acyivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int count = sweepExampleAdapter.getCount();
                    viewPagerSweepExample.setCurrentItem((curIndex + 1) % count);
                }
            });
        }
    }
}
