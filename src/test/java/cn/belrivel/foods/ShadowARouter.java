package cn.belrivel.foods;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The device's part: each start of the app is a new process, whose ARouter is initialised with that
 * start's Application. Under Robolectric the tests of a sandbox share ARouter's statics, which would keep
 * the first test's Application (and its routes) for every later navigation; here each ARouter.init
 * starts from nothing, as in a new process.
 */
@Implements(ARouter.class)
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) throws ClassNotFoundException {
        // Both flags are cleared and the Warehouse emptied, so this init starts with no state from
        // an earlier start.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        // Direct reaches the real init rather than this shadow, which would otherwise call itself.
        reflector(ARouterReflector.class).init(application);
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        /**
         * Static and Direct make the call go to ARouter's own static init, bypassing the shadow.
         */
        @Static
        @Direct
        void init(Application application);
    }
}
