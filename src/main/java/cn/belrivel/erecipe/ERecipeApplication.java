package cn.belrivel.erecipe;

import cn.belrivel.ecooklocalbase.application.TestApplication;
import cn.belrivel.eshare.util.ShareUtil;

public class ERecipeApplication extends TestApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate so the base application finishes its own setup first.
        ShareUtil.init(this);
    }

    @Override
    protected String getAdAppId() {
        return null;
    }

    /**
     * TestApplication's config, public for the module's launcher (SplashActivity), which runs it before the first
     * screen: every screen of the module reads the config, and this build has no consent step to wait for.
     */
    @Override
    public void initCustomConfig() {
        super.initCustomConfig();
    }
}
