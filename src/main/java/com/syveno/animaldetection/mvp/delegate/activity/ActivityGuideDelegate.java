/*
 * Drives the first-run guide screen. initWidget builds three guide pages in a pager with a row of
 * three indicator dots, starts an automatic login, requests run settings from the server and
 * clears stored sample numbers. Page changes move the focused dot and hand the running animation
 * from the old page to the new one, tracked through currentSelect. Server results are written to
 * preferences and local stores (IP, help document path, enterprise config, device permissions,
 * detection thresholds). A successful auto-login fills LoginUser and MainApplication.loginUser and
 * then starts syncing.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sharedPreference.BllSplashAdsSharedPreference;
import com.syveno.animaldetection.bll.user.BllAutoLogin;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.DalJcSampleNumber;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRunMessageInfo;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.view.fragment.Fragment_Guide_1;
import com.syveno.animaldetection.view.fragment.Fragment_Guide_2;
import com.syveno.animaldetection.view.fragment.Fragment_Guide_3;
import com.syveno.animaldetection.widget.GuideBaseFragment;
import com.syveno.animaldetection.widget.GuideViewPager;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionConfig;
import com.syveno.utils.domain.PermissionMongodb;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuideDelegate extends AppDelegate {

    private String TAG=getClass().getSimpleName();

    @Bind(R.id.viewPagerGuideContainer)
    GuideViewPager viewPagerGuideContainer;
    @Bind(R.id.guidePointViewGroup)
    LinearLayout guidePointViewGroup;

    /**
     * Pages in display order; the adapter and the page listener both index this same list, so a
     * pager position is also an index here and into tips.
     */
    private List<GuideBaseFragment> listGuideFragment = new ArrayList<>();
    private GuidePagerAdapter guidePagerAdapter;

    /**
     * One dot per page, built in init3Points; setImageBackground relies on its length matching the
     * page count.
     */
    private ImageView[] tips;
    /**
     * Index of the page whose animation was last started; it starts at 0, matching the opening
     * page, and is updated only after the new page starts.
     */
    private int currentSelect;
    private BllAutoLogin bllAutoLogin;

    @Override
    public void initWidget() {
        super.initWidget();
        init();

        //删除之前的样品编号
        clearSampleNumber();

    }
    /**
     * Deletes every stored sample number through DalJcSampleNumber, so each opening of the guide
     * starts with none.
     */
    private void clearSampleNumber(){
        DalJcSampleNumber dalJcSampleNumber=new DalJcSampleNumber();
        dalJcSampleNumber.deleteAll();
    }

    private void init() {
        // The dots are created before the pager gets its adapter and listener, so they already
        // exist when the first page change arrives.
        init3Points();
        Fragment_Guide_1 fragment1 = new Fragment_Guide_1();
        Fragment_Guide_2 fragment2 = new Fragment_Guide_2();
        Fragment_Guide_3 fragment3 = new Fragment_Guide_3();
        listGuideFragment.add(fragment1);
        listGuideFragment.add(fragment2);
        listGuideFragment.add(fragment3);
        guidePagerAdapter = new GuidePagerAdapter(getFragmentActivity().getSupportFragmentManager(), listGuideFragment);
        viewPagerGuideContainer.setAdapter(guidePagerAdapter);
        // With three pages, a limit of two keeps every fragment attached, so the previous page can
        // still be told to stop its animation.
        viewPagerGuideContainer.setOffscreenPageLimit(2);
        viewPagerGuideContainer.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that call does not reach
        // onPageSelected.
        viewPagerGuideContainer.addOnPageChangeListener(changeListener);
        initAutoLogin();

        //加载ip和帮助文档
        loadIPAndHelpDoc();
    }

    private void loadIPAndHelpDoc() {
        // A failed request is ignored, so values saved by an earlier run stay in the preferences.
        ServerRequest2.doRequest(ServerApiUri.UriForRunMessage, new DtoCommonRequest(), new BllListener<DtoRunMessageInfo>() {
            @Override
            public void onFinish(DtoRunMessageInfo result) throws Exception {
                // A null result changes nothing stored.
                if (result != null) {
                    BllSplashAdsSharedPreference bll = new BllSplashAdsSharedPreference();
                    bll.setSplashAdsSP("SplashIPUrl", result.getIp());

                    String docPath = result.getHelpDocumentUrl();
                    // A single leading slash is dropped, e.g. "/docs/help.html" is saved as
                    // "docs/help.html" and "//a" as "/a"; a null or empty path is saved as "".
                    if (!TextUtils.isEmpty(docPath)) {
                        String firstChar = docPath.substring(0, 1);
                        if ("/".equals(firstChar)) {
                            docPath = docPath.substring(1, docPath.length());
                        }
                        bll.setSplashAdsSP("SplashDocUrl", docPath);
                    } else {
                        bll.setSplashAdsSP("SplashDocUrl", "");
                    }
                    try {
                        if (result.getSysEnterpriseConf() != null) {
                            bll.setSplashAdsSP("sysEnterpriseConf", new Gson().toJson(result.getSysEnterpriseConf()));
                        }
                        //先将之前的权限删除，再重新加载
                        PermissionMongodb.deleteAll(PermissionMongodb.class);

                        if (result.getDevicePermissions() != null) {
                            ConfigRestrictionUsage.getInstance().loadConfigure(result.getDevicePermissions());
                        }

                        // A blank check ratio ends here and keeps the earlier saved
                        // DetectionConfig; otherwise the old config is deleted and replaced by one
                        // holding ratio, variance and minimum T value as text.
                        if(StringUtils.isBlank(result.getcCheckRatio())){

                            return;
                        }

                        DetectionConfig.deleteAll(DetectionConfig.class);
                        DetectionConfig config=new DetectionConfig();
                        config.setRatio(result.getcCheckRatio()+"");
                        config.setVariance(result.getMinVariance()+"");
                        config.setMinTValue(result.getMinTValue()+"");
                        DetectionConfig.save(config);

                    } catch (Exception e) {
                    }

                }

            }

            @Override
            public void onFail(Throwable error) {
            }

        });
    }

    private void initAutoLogin() {
        // AutoLoginListener is an inner class of BllAutoLogin, so a throwaway instance is created
        // only to build the listener; bllAutoLogin is the instance that runs validation.
        bllAutoLogin = new BllAutoLogin(new BllAutoLogin().new AutoLoginListener() {
            @Override
            public void onSuccess(boolean onLine, String uid, String userName, String password, long exteratMenu, String platform) {
                // The login user is filled in before startSync, so syncing begins with
                // MainApplication.loginUser already set.
                loginSuccess(onLine, uid, userName, password, exteratMenu, platform);

                //登录成功后启动同步
                MainApplication.startSync();

            }

            @Override
            public void onFail() {
            }
        });
        bllAutoLogin.autoValidateToLogin();
    }

    private void init3Points() {
        // Three dots match the three fragments added in init; dot 0 starts focused because the
        // pager opens on page 0.
        tips = new ImageView[3];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // These 10x10 params are replaced when addView applies the wrap-content params with
            // 20-pixel side margins.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                imageView.setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
            tips[i] = imageView;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            guidePointViewGroup.addView(imageView, layoutParams);
        }
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // Dots update first, the previously current page stops, the new page starts, and only
            // then does currentSelect move; e.g. swiping from 0 to 1 stops fragment 0 and starts
            // fragment 1.
            try {
                setImageBackground(position);
                GuideBaseFragment currentFragment = listGuideFragment.get(position);
                if (listGuideFragment.get(currentSelect) != null) {
                    listGuideFragment.get(currentSelect).stopAnimation();
                }
                currentFragment.startAnimation();
                currentSelect = position;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void setImageBackground(int selectItem) {
        // Exactly one dot gets the focused image for positions 0 to 2; any other value leaves
        // every dot unfocused.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItem) {
                tips[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }
        }
    }

    private void loginSuccess(boolean isOnlineLogin, String uid, String userName, String password, long exteratMenu, String platform) {
        // uid, userName, password, isOnlineLogin and platform go into static LoginUser fields,
        // while exteraMenu is set on the new instance that becomes MainApplication.loginUser.
        LoginUser loginUserObj = new LoginUser();
        LoginUser.uid = uid;
        LoginUser.userName = userName;
        LoginUser.password = password;
        LoginUser.isOnlineLogin = isOnlineLogin;
        loginUserObj.exteraMenu = exteratMenu;
        LoginUser.platform = platform;
        MainApplication.loginUser = loginUserObj;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Serves pages straight from the list it is given, so getItem returns the same fragment
     * instances the page listener starts and stops.
     */
    public class GuidePagerAdapter extends FragmentStatePagerAdapter {

        private List<GuideBaseFragment> mListViews;

        /**
         * This constructor leaves mListViews null, so getItem and getCount need the list from the
         * other constructor.
         */
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public GuidePagerAdapter(FragmentManager fm, List<GuideBaseFragment> mListViews) {
            super(fm);
            this.mListViews = mListViews;
        }

        @Override
        public Fragment getItem(int arg0) {
            return mListViews.get(arg0);
        }

        @Override
        public int getCount() {
            // The page count follows the list size, which is three here.
            return mListViews.size();
        }

    }
}
