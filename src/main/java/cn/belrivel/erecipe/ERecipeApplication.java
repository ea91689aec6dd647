package cn.belrivel.erecipe;

import cn.belrivel.ecooklocalbase.application.BelrivelBaseApplication;
import cn.belrivel.eshare.util.ShareUtil;

public class ERecipeApplication extends BelrivelBaseApplication {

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

    @Override
    protected void initCustomConfig() {

    }
}
