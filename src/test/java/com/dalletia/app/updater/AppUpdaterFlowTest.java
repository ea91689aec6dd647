/*
 * Runs the updater as the babyfood app does, against ServerRule's local server. A test sets the
 * installed version and opens the main screen through Device. It then checks the recorded update
 * request, the dialog, the saved show count, the downloaded file or the install intent. Two tests
 * use failingServer instead, whose 500 answers bring out the cached bean and the retries without
 * network. newProcess runs around every test, and DownloadStatesTest also uses it, so singletons
 * and EventBus subscribers don't pass from one test to the next in the shared JVM.
 */
package com.dalletia.app.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.FileProvider;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;
import cn.belrivel.foods.babyfood.activity.BabyFoodMainActivity;

import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update check from the babyfood launcher through consent, its dialog, the download and the install step. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterFlowTest {
    /**
     * Records the paths and queries the app requests, for requests(), and supplies the Device that
     * drives screens.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer failing;

    /**
     * A new process of the app, as tests share one JVM: the updater's singletons start empty, and the
     * applications of earlier tests no longer receive the consent's InitEvent.
     */
    @SuppressWarnings("unchecked")
    static void newProcess(Application app) throws Exception {
        // Nulls each static field typed as the class itself, so the next getInstance builds anew;
        // Field.set with a null target works only for static fields and would throw on an instance
        // field of that type.
        for (Class<?> type : new Class<?>[]{AppUpdaterManager.class, HttpClient.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // EventBus keeps its registrations in this private map; its keys are copied first because
        // unregister removes from the map, and iterating it meanwhile would throw
        // ConcurrentModificationException.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber != app) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * Before a test, it clears what an earlier test class left; after it, it clears this test's
     * state and stops its failing server.
     */
    @Before
    @After
    public void reset() throws Exception {
        newProcess(app);
        if (failing != null) {
            failing.stop(0);
        }
    }

    /** The installed app's version, which the check sends: below 1.7.1, the server's latest, it is offered the update. */
    private void installedVersion(String version) {
        // Set before the main screen starts, since the check reads it; the third test leaves
        // Robolectric's default and sees no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    /** A server that fails every request with 500, counting the update checks. */
    private List<String> failingServer() throws Exception {
        List<String> checks = new CopyOnWriteArrayList<>();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path lands here; only update checks are recorded, with their query, and every
        // request gets 500 with no body (length -1).
        failing.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/app/checkUpdate")) {
                checks.add(ex.getRequestURI().toString());
            }
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        // Must run before server.mainScreen() so the first automatic check already reaches this
        // server.
        System.setProperty("belrivel.server", "http://127.0.0.1:" + failing.getAddress().getPort());
        return checks;
    }

    @Test
    public void aNewerVersionShowsItsDialogOnceADay() {
        installedVersion("1.7.0");
        Device device = server.mainScreen();

        String check = server.requests().stream().filter(r -> r.startsWith("/app/checkUpdate?")).findFirst().get();
        // A match carries the app id, the 1.7.0 set above, a machine id of 16 lowercase hex digits
        // and system=android, with phone and channel free; the request itself is the failure
        // message.
        assertTrue(check, check.matches(".*app=cn\\.belrivel\\.babyfood&phone=.*&version=1\\.7\\.0&machine=[0-9a-f]{16}&channel=.*&system=android"));
        assertTrue(device.top() instanceof UpdateVersionActivity);
        assertTrue(device.texts().containsAll(Arrays.asList(
                "发现新版本 1.7.1", "1.7.1", "新增辅食视频\n搜索更快\n修复已知问题", "下次再说", "立即更新")));
        assertEquals(1, SPUtilsImpl.getCurrentUpdaterCount(false));

        device.tap("下次再说");
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        // The next start of the main screen within a day: the optional update waits.
        device.back();
        device.back();
        device.launch();
        device.waitIdle();
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        // Still 1: within the day the optional update was held back, so no new show was counted.
        assertEquals(1, SPUtilsImpl.getCurrentUpdaterCount(false));
    }

    @Test
    public void updateDownloadsTheServedFileAndHandsItToTheInstaller() throws Exception {
        installedVersion("1.7.0");
        Device device = server.mainScreen();
        device.tap("立即更新");
        device.waitIdle();
        assertTrue(device.texts().containsAll(Arrays.asList("下载完成", "立即安装")));
        // Exactly one file, byte for byte the apk the local server serves from that path, relative
        // to the working directory.
        File[] apks = new File(FileUtil.getFileTypePath("APP_UPDATER_FILE")).listFiles();
        byte[] served = Files.readAllBytes(new File("stubs/localserver/data/download/babyfood-1.7.1.apk").toPath());
        assertEquals(1, apks.length);
        assertArrayEquals(served, Files.readAllBytes(apks[0].toPath()));

        device.find("立即安装").performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The data must be FileProvider's content URI under the package name plus ".fileprovider",
        // since the installer gets read access to it through the flag above.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apks[0]), install.getData());
    }

    @Test
    public void theCurrentVersionShowsNothingAndTheManualCheckSaysItIsTheLatest() {
        Device device = server.mainScreen();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/app/checkUpdate?")));
        assertTrue(device.top() instanceof BabyFoodMainActivity);
        assertNull(device.dialog());

        // A manual check skips the interval rules; settle lets its answer arrive, and with nothing
        // newer only a toast appears.
        AppUpdaterAction.manuallyCheckUpdate();
        device.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }

    @Test
    public void aFailedCheckShowsTheCachedUpdateWithoutCancelWhenForced() throws Exception {
        ContextKeep.init(app);
        SPUtils.init();
        SPUtilsImpl.saveAppUpdaterBean(new Gson().fromJson(
                "{\"title\":\"必须更新\",\"versionNumber\":\"2.0.0\",\"msg\":\"旧版本停止服务\",\"forcedUpdate\":true,\"url\":\"http://127.0.0.1:1/a.apk\"}", AppUpdaterBean.class));
        // The check now fails, so the dialog can only show the cached bean.
        failingServer();
        Device device = server.mainScreen();
        assertTrue(device.top() instanceof UpdateVersionActivity);
        assertTrue(device.texts().containsAll(Arrays.asList("必须更新", "2.0.0", "旧版本停止服务", "立即更新")));
        assertFalse(device.texts().contains("下次再说"));
    }

    @Test
    public void aCheckThatFailedWithoutNetworkIsRetriedByTheNextThreeAutomaticChecks() throws Exception {
        List<String> checks = failingServer();
        // No active network: the failed check counts as one without network, which later automatic
        // checks retry.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Device device = server.mainScreen();
        // The first check, then one request more for each automatic check (a start of the main
        // screen), three at the most.
        for (int start = 1; start <= 4; start++) {
            device.send(new Intent(app, BabyFoodMainActivity.class));
            device.waitIdle();
        }
        // One first check plus three retries; the fourth start of the loop sends nothing.
        assertEquals(4, checks.size());
        assertTrue(device.top() instanceof BabyFoodMainActivity);
    }
}
