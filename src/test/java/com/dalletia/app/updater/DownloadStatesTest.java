/*
 * Puts an update bean into AppUpdaterManager, opens UpdateVersionActivity with an intent and taps
 * "立即更新". It then moves the main looper's clock while real sockets carry the download. Each test
 * sets up one fault: nothing listening, a server that trickles bytes, or a partial file already on
 * disk. It then reads the dialog's texts after a given number of seconds. The updater's context,
 * preferences and spec are set up before each test, and AppUpdaterFlowTest.newProcess clears
 * singletons and EventBus subscribers after it.
 */
package com.dalletia.app.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.belrivel.foods.Device;
import cn.belrivel.foods.ServerRule;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.storage.EnCryptUtils;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download states of the upgrade dialog, opened as the manager opens it, against real network faults. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatesTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets up what the dialog and downloader read, with a clean spec so no earlier test's values
     * remain.
     */
    @Before
    public void updater() {
        ContextKeep.init(app);
        SPUtils.init();
        AppUpgradeSpec.getCleanInstance();
    }

    @After
    public void reset() throws Exception {
        AppUpdaterFlowTest.newProcess(app);
    }

    /** The dialog for an update at url, after a tap on update. */
    private Device update(String url) {
        JsonObject bean = new JsonObject();
        bean.addProperty("title", "发现新版本 1.7.1");
        bean.addProperty("versionNumber", "1.7.1");
        bean.addProperty("msg", "新增辅食视频\n搜索更快\n修复已知问题");
        bean.addProperty("url", url);
        // Set before the intent is sent, as the dialog shows this bean's title, version and
        // message.
        AppUpdaterManager.getInstance().setAppUpdaterBean(new Gson().fromJson(bean, AppUpdaterBean.class));
        Device device = server.device();
        device.send(new Intent(app, UpdateVersionActivity.class));
        device.tap("立即更新");
        return device;
    }

    /** Lets seconds pass on the device's clock, with a little real time for the network in each. */
    private static void pass(Device device, int seconds) throws InterruptedException {
        // Each second gives the download thread 200 ms of real time, then moves the main looper's
        // clock one second and runs what became due; twelve seconds take about 2.4 s of real
        // sleep.
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            device.settle();
        }
    }

    @Test
    public void anUnreachableDownloadShowsNoNetworkAndAfterThreeRetriesDisconnected() throws Exception {
        // Port 1: the test expects nothing to listen there, so no byte ever arrives; the dialog
        // starts at 0% and 0k/s.
        Device device = update("http://127.0.0.1:1/app.apk");
        assertTrue(device.texts().containsAll(Arrays.asList("正在下载新版本，本次更新：", "新增辅食视频", "正在下载 0%", "0k/s")));
        // Five seconds without a byte each time: no network, shown three times, then disconnected. A second first
        // as slack for the download thread, whose first tick may come a second late; each state stays until the next.
        pass(device, 1);
        for (int shown = 1; shown <= 3; shown++) {
            pass(device, 5);
            assertTrue(device.texts().containsAll(Arrays.asList("网络连接失败", "重试")));
            device.tap("重试");
        }
        pass(device, 5);
        assertTrue(device.texts().containsAll(Arrays.asList("网络已断开", "取消", "去设置")));
        device.tap("取消");
        // Cancel closes the dialog and leaves no activity on top.
        assertNull(device.top());
    }

    @Test
    public void aTrickleOfBytesShowsTheWeakNetworkState() throws Exception {
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            // Declares 1 MiB (1 << 20 = 1048576 bytes) so the download never completes, yet sends
            // 100 bytes every 50 ms, about 2 KB a second: bytes keep coming, so the state is weak
            // network, not no network.
            ex.sendResponseHeaders(200, 1 << 20);
            try (OutputStream out = ex.getResponseBody()) {
                while (true) {
                    out.write(new byte[100]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception hungUp) {
                ex.close();
            }
        });
        slow.start();
        try {
            Device device = update("http://127.0.0.1:" + slow.getAddress().getPort() + "/app.apk");
            pass(device, 12);
            assertTrue(device.texts().containsAll(Arrays.asList("当前网络较差", "取消", "去设置")));
            device.tap("取消");
            assertNull(device.top());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void aPartialDownloadIsResumedFromItsLength() throws Exception {
        String url = System.getProperty("belrivel.server") + "/app/download/babyfood-1.7.1.apk";
        // The name the downloader gives the finished file is the app name, then the MD5 of the
        // url, then ".apk"; the partial file adds ".tmp" after it.
        File apk = new File(FileUtil.getFileTypePath("APP_UPDATER_FILE"), AppUpgradeSpec.getAppName() + EnCryptUtils.md5(url) + ".apk");
        Files.write(new File(apk.getPath() + ".tmp").toPath(), "kept:".getBytes(StandardCharsets.UTF_8));
        Device device = update(url);
        device.waitIdle();
        assertTrue(device.texts().contains("下载完成"));
        byte[] served = Files.readAllBytes(new File("stubs/localserver/data/download/babyfood-1.7.1.apk").toPath());
        // The kept bytes come first, then the served file from offset 5. For a served file
        // starting "ABCDEFG…", the result is "kept:FG…", which shows that only the rest was
        // fetched.
        byte[] expected = ("kept:" + new String(served, StandardCharsets.UTF_8).substring(5)).getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }
}
