package cn.belrivel.ecooklocalbase.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.R;
import cn.belrivel.ecooklocalbase.entity.InitEvent;
import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.ecooklocalbase.util.SharedPreferencesUtil;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.PrivacyAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpHeaders;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Base of the flavours' splash screens. It runs the privacy consent (XCSUPrivacySDK): when the
 * user agrees, the agreement is stored where the application reads it and an InitEvent starts the
 * consent-gated SDKs; when the consent and permission steps are done, the request parameters are
 * set up and the main screen opens, followed by the target of a push the splash was started with.
 * A splash started on a return from the background only closes again.
 */
public abstract class BaseSplashActivity extends BaseActivity<BasePresenter> {

    /**
     * The extra map of a clicked push, as JSON; its "url" is opened after the main screen.
     */
    public static final String EXTRA_PUSH_EXTRA_MSG = "EXTRA_PUSH_EXTRA_MSG";
    /**
     * Each flavour splash declares this key for its startFromBackground.
     */
    private static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public abstract void jump2TargetActivity();

    protected int getContentViewId() {
        return R.layout.localbase_activity_splash;
    }

    /**
     * Shows the logo block as the splash layout has it; flavours set their own background and logo.
     */
    protected void showLogo(View container, View info, ImageView logo) {
        info.setVisibility(View.VISIBLE);
    }

    @Override
    public int contentView() {
        return getContentViewId();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initView runs after setContentView, so these views exist. The layout must contain
        // llSplash, llInfo and an ImageView ivLogo.
        showLogo(findViewById(R.id.llSplash), findViewById(R.id.llInfo), (ImageView) findViewById(R.id.ivLogo));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Consent starts in initData, once the layout is shown; the presenter is still null here.
        XCSUPrivacySDK.instance().start(this, new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(PrivacyEvent event) {
                if (event instanceof PrivacyAgreeEvent) {
                    // Stored before the InitEvent is posted, so the SDKs started by that event see
                    // the agreement.
                    SharedPreferencesUtil.saveProtocolAgree(BaseSplashActivity.this, true);
                    EventBus.getDefault().post(new InitEvent());
                } else if (event instanceof PrivacyFinishEvent) {
                    // Leaves the splash only on the finish event, after the agreement and
                    // permission steps.
                    enter();
                }
            }
        }, PERMISSIONS);
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    private void enter() {
        // Waits for the request parameters, so the main screen starts with them set.
        RequestUtil.initRequestParams(getApplication(), this, new HttpHeaders(), new RequestUtil.RequestListener() {
            @Override
            public void onFinish() {
                // A splash started from the background opens nothing and only closes, uncovering
                // the screen below it.
                if (!getIntent().getBooleanExtra(EXTRA_IS_START_FORM_BACK, false)) {
                    jump2TargetActivity();
                    // Opened after the main screen, so the push target sits above it and Back
                    // returns to the main screen.
                    openPushTarget();
                }
                // Finishes in both cases, so the splash never stays on the stack.
                finish();
            }
        });
    }

    private void openPushTarget() {
        String pushExtra = getIntent().getStringExtra(EXTRA_PUSH_EXTRA_MSG);
        if (TextUtils.isEmpty(pushExtra)) {
            return;
        }
        // Gson returns a null map for the JSON text null, hence the check below.
        Map<String, String> extra = new Gson().fromJson(pushExtra, new TypeToken<Map<String, String>>() {
        }.getType());
        if (extra != null && !extra.isEmpty()) {
            // A map without "url" passes null to schemeJump.
            BelrivelJumpUtil.schemeJump(this, extra.get("url"));
        }
    }
}
