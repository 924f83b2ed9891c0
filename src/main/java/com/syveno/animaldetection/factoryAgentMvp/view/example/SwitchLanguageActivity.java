/*
 * Lets the user pick Chinese or English; the choice is stored in ConfigRestrictionUsage and
 * applied to the application context through LanguageUtil, and then the page finishes with
 * RESULT_OK.
 */
package com.syveno.animaldetection.factoryAgentMvp.view.example;

import android.os.Bundle;
import android.view.View;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.language.LanguageUtil;
import com.syveno.animaldetection.factoryAgentMvp.factory.CreatePresenter;
import com.syveno.animaldetection.factoryAgentMvp.presenter.example.SwitchLanguagePresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.BaseMvpAppCompatActivity;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;

/**
 * 切换语言: Chinese or English for the app; the login page, which opened it, reloads.
 */
@CreatePresenter(SwitchLanguagePresenter.class)
public class SwitchLanguageActivity extends BaseMvpAppCompatActivity<RequestView, SwitchLanguagePresenter> implements RequestView {

    @Override
    public int intiLayout() {
        return R.layout.activity_switch_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.language_chinese).setOnClickListener(choose("zh_CN"));
        findViewById(R.id.language_english).setOnClickListener(choose("en"));
    }

    /**
     * Makes one listener per button, bound to its language code: "zh_CN" for Chinese and "en" for
     * English. The choice is saved before it is applied, and resultSuccess is called directly, so
     * no presenter request is made.
     */
    private View.OnClickListener choose(final String language) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigRestrictionUsage.getInstance().setLanguage(language);
                LanguageUtil.applyLanguage(getApplicationContext(), language);
                resultSuccess(language);
            }
        };
    }

    @Override
    public void requestLoading() {
    }

    @Override
    public void resultSuccess(Object result) {
        // RESULT_OK tells the caller that a language was set; the result argument is ignored.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Failures are not shown on this page.
     */
    @Override
    public void resultFailure(String msg) {
    }
}
