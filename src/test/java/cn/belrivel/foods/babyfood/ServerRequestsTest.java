/*
 * Exercises the shared request layer against one LocalServer started for the whole class and
 * serving stub files, with the belrivel.server system property pointing the app at it. The tests
 * cover the served config replacing the built-in default, the device statistic being sent only
 * once, and config failures reaching onError with their codes. Requests are checked through the
 * server's request log, which is cleared after each test. await polls a condition while draining
 * the main looper, because the HTTP callbacks are delivered there.
 */
package cn.belrivel.foods.babyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.manager.HawkManager;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.foods.Device;
import cn.belrivel.http.HttpCallBack;

import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's requests, with belrivel.server pointing at the local server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private static LocalServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer(0, new File("stubs/localserver/data"));
        System.setProperty("belrivel.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("belrivel.server");
    }

    @After
    public void forgetRequests() {
        // failedConfigRequestsReachOnError points the property at other servers without restoring
        // it, so it is reset here before the next test runs.
        System.setProperty("belrivel.server", server.url());
        server.requests.clear();
    }

    @Test
    public void servedConfigReplacesTheDefaultAfterConsent() throws Exception {
        final BabyFoodApplication app = (BabyFoodApplication) RuntimeEnvironment.getApplication();
        // The application started without consent: nothing reached the server.
        assertTrue(server.requests.isEmpty());
        // Before the served config arrives, the default counts as review mode. A drainage
        // percentage of 30 is the sign that the stub's config has replaced the default, after
        // which review mode is off.
        app.initCustomConfig();
        assertTrue(CustomConfig.instance().isReview(app));
        await(() -> CustomConfig.instance().<ConfigInfo>getConfigInfo().getRecipeDrainagePercentage() == 30);
        ConfigInfo config = CustomConfig.instance().getConfigInfo();
        assertEquals("1.0.0", config.getReviewVersion());
        assertTrue(config.isHasShareModule());
        assertFalse(CustomConfig.instance().isReview(app));
        assertTrue(server.requests.get(0).contains("appid=cn.belrivel.babyfood"));
    }

    @Test
    public void deviceStatisticIsNotSentAgainAfterA200() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestUtil.initRequestParams(RuntimeEnvironment.getApplication(), activity, new HttpHeaders(), null);
        // The statistic state becomes true once the first report succeeds. The second
        // initRequestParams must then send nothing, and waitIdle gives it the chance to do so
        // before the count is checked.
        await(() -> HawkManager.instance().find(BaseApi.STATISTIC_STATE, false));
        assertTrue(server.requests.get(0).contains("machine="));
        RequestUtil.initRequestParams(RuntimeEnvironment.getApplication(), activity, new HttpHeaders(), null);
        new Device(() -> server.requests.size()).waitIdle();
        assertEquals(1, server.requests.size());
    }

    @Test
    public void failedConfigRequestsReachOnError() throws Exception {
        // No server: the transport failure passes through; an answer without review_version: 10003.
        LocalServer gone = new LocalServer(0, folder.getRoot());
        // The stopped server's port no longer answers, so the transport failure's own code comes
        // through rather than 10003.
        gone.stop();
        assertTrue(configError(gone.url()) != 10003);
        Files.write(folder.newFile("config.json").toPath(),
                "{\"data\":{\"config\":{}}}".getBytes(StandardCharsets.UTF_8));
        LocalServer partial = new LocalServer(0, folder.getRoot());
        try {
            assertEquals(10003, configError(partial.url()));
        } finally {
            partial.stop();
        }
    }

    private static int configError(String url) throws Exception {
        System.setProperty("belrivel.server", url);
        // A one-element array lets the anonymous callback write the result. 0 means no answer yet,
        // so an onError with code 0 would look like silence and fail the await.
        final int[] code = {0};
        BaseApi.getCustomConfig("cn.belrivel.babyfood", new HttpCallBack<ConfigInfo>(null) {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                fail();
            }

            @Override
            public void onError(int resultCode, String msg) {
                code[0] = resultCode;
            }
        });
        await(() -> code[0] != 0);
        return code[0];
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds,
        // before the final assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }
}
