/*
 * Shows an about screen with three parts: the installed version name, a feedback entry that opens
 * the feedback SDK, and one line of two clickable links that open the user and privacy protocol
 * screens through ProtocolUtils. initView finds the views, wires the feedback click and fills the
 * version text, then calls initPrivacyDeclare to build the link line. That helper relies on
 * mProtocolUtils, which initView sets first, because both link spans call it when tapped. initData
 * only sets the title, and the screen uses no presenter.
 */
package cn.belrivel.foods.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.util.ProtocolUtils;
import cn.belrivel.foods.R;
import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;

import com.binaryfork.spanny.Spanny;

public class AboutMeActivity extends BaseActivity {


    private TextView tvVersion;
    private TextView tvFeedback;

    private TextView mTvPrivacyDeclare;
    private ProtocolUtils mProtocolUtils;


    /**
     * Starts the about screen with an explicit intent that carries no extras.
     */
    public static void jumpHere(Context context) {
        Intent intent = new Intent(context, AboutMeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // Set before anything else because the click spans built in initPrivacyDeclare call this
        // instance when a link is tapped.
        mProtocolUtils = ProtocolUtils.getInstance(this);
        tvVersion = findViewById(R.id.tv_version);
        tvFeedback = findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XCSUFeedbackSDK.openFeedBack(AboutMeActivity.this, "0");

            }
        });

        // The text is the localized label, a full-width colon, then the version name; if the
        // package lookup fails, the text ends at the colon.
        tvVersion.setText(getResources().getString(R.string.version_info) + " ：" + getVersionName());
        mTvPrivacyDeclare = findViewById(R.id.tv_agent);
        initPrivacyDeclare();
    }

    private void initPrivacyDeclare() {
        // One color is used for the foreground spans, the click spans' draw state and the TextView
        // link color, so both links render in the same blue however they are drawn.
        final int highLightColor = Color.parseColor("#FF4A90E2");
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mProtocolUtils.startPrivacyProtocolActivity(AboutMeActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline, and the next two lines
                // replace them with the shared color and no underline.
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan userClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mProtocolUtils.startUserProtocolActivity(AboutMeActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }

        };

        // Appends the user protocol text and then the privacy protocol text, each with a color
        // span and its own click span; no separator is inserted between them here.
        final CharSequence sequence = new Spanny()
                .append(getResources().getString(R.string.user_protocol),
                        new ForegroundColorSpan(highLightColor), userClickSpan)
                .append(getResources().getString(R.string.privacy_protocol),
                        new ForegroundColorSpan(highLightColor), privacyClickableSpan);

        mTvPrivacyDeclare.setLinkTextColor(highLightColor);
        // Without LinkMovementMethod the ClickableSpan onClick callbacks never fire; the
        // transparent highlight stops a colored box from flashing over a tapped link.
        mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
        mTvPrivacyDeclare.setText(sequence);
    }


    /**
     * Looks up this package's info with flags 0 and returns its versionName; on
     * NameNotFoundException it prints the stack trace and returns the empty string.
     */
    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initData() {
        setBaseTitle(getResources().getString(R.string.about_us));

    }

    @Override
    public int contentView() {
        return R.layout.activity_about_me;
    }


    @Override
    public void initListener() {
    }


}
