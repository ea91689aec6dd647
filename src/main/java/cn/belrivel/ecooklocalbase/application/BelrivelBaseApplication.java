package cn.belrivel.ecooklocalbase.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of every Application of the app and of the module launchers. onCreate prepares only local
 * things that the code needs before any screen: Hawk storage, the ARouter routes and the EventBus
 * registration of the application. Nothing here starts an SDK or a request: that waits for the
 * user's consent (AbsApplication.init).
 */
public abstract class BelrivelBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk must be ready before anything reads stored values, such as the UserInfo that
        // UserManager keeps.
        Hawk.init(this).build();
        // Routes can only be built after this, for example the recipe page that SearchActivity
        // looks up.
        ARouter.init(this);
        try {
            // Receives the InitEvent that the splash posts once the user agrees.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // An application without @Subscribe methods has nothing to receive.
        }
    }

    /**
     * Installs the app's config (CustomConfig) and asks the server for it.
     */
    protected abstract void initCustomConfig();

    /**
     * Each app supplies its own ad app id.
     */
    protected abstract String getAdAppId();

    /**
     * Off unless a subclass overrides it.
     */
    protected boolean isAdDebugMode() {
        return false;
    }
}
