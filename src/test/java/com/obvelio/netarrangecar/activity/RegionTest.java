/*
 * Robolectric tests of the city picker and the APK download, run against CityServer on a free
 * local port with Operator.GET_ALL_CITY_DATA pointed at it. Before each test the server starts and
 * the launcher screen opens with the agreement accepted; after it the server stops. The tests pick
 * a province and then a city from the two list dialogs. They check what gets stored, what the
 * download button does for each network state, and that the installer gets the served file byte
 * for byte.
 */
package com.obvelio.netarrangecar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obvelio.netarrangecar.Launch;
import com.obvelio.netarrangecar.R;
import com.obvelio.netarrangecar.util.Operator;
import com.sun.net.httpserver.HttpServer;

import cityservice.CityServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The city picker and the download of the region's app, against the city service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {
    private HttpServer server;
    private Activity activity;

    @Before
    public void startServerAndAgree() throws Exception {
        // FileProvider keeps the roots it found; each test here has other folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // This sets the fetch address before the activity exists.
        startServer();
        this.activity = Launch.start(0);
        // Accepting the agreement leaves the main screen on top for every test.
        Launch.tap(this.activity, "同意");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        this.server.stop(0);
    }

    @Test
    public void pickedCityFillsTheFieldUserinfoAndOperator() throws Exception {
        Launch.tap(this.activity, "tv_city_zone");
        // The list arrives over HTTP, so the test polls for up to ten seconds until the dialog
        // holds exactly the two provinces.
        assertTrue(Launch.waitFor(10000, () -> Launch.screen(this.activity).equals("请选择所在省份\n  - 山东省\n  - 河南省\n")));
        Launch.tap(this.activity, "山东省");
        // The city list is already on top right after the tap, with no wait.
        assertEquals("请选择所在地市\n  - 济南市\n  - 青岛市\n", Launch.screen(this.activity));
        Launch.tap(this.activity, "济南市");
        assertEquals("济南市", ((TextView) this.activity.findViewById(R.id.tv_city_zone)).getText().toString());
        SharedPreferences userinfo = this.activity.getSharedPreferences("userinfo", 0);
        // CityServer wrote this server's address in place of each {host}, so the stored URLs carry
        // this test's port.
        assertEquals(host() + "/server", userinfo.getString("server_url", null));
        assertEquals(host() + "/apk", userinfo.getString("fileload_url", null));
        // The ids arrive as strings in the parsed data but are stored as ints, e.g. "3701" becomes
        // 3701.
        assertEquals(37, userinfo.getInt("provinceId", 0));
        assertEquals(3701, userinfo.getInt("cityId", 0));
        assertEquals(90, userinfo.getInt("examOverValue", 0));
        assertEquals(80, userinfo.getInt("dycsOverValue", 0));
        assertEquals(85, userinfo.getInt("mnksOverValue", 0));
        // APK_CITY names the download file: Operator.setServerLoadUrl appends "/3701.apk" to the
        // load URL.
        assertEquals("3701", Operator.APK_CITY);
        assertEquals(host() + "/server", Operator.webServerUrl);
        // unitScore takes the city's examOverValue, 90.
        assertEquals(90, Operator.unitScore);
    }

    @Test
    public void failedFetchShowsNothingAndTheNextTapFetchesAgain() throws Exception {
        this.server.stop(0);
        Launch.tap(this.activity, "tv_city_zone");
        // The failed fetch gets a second to settle, and the main screen stays with no list dialog.
        Launch.waitFor(1000, () -> false);
        assertTrue(Launch.screen(this.activity).contains("[下载]"));
        // The new server has a new port, and startServer points the fetch address at it. So the
        // list showing proves the second tap fetched again.
        startServer();
        Launch.tap(this.activity, "tv_city_zone");
        assertTrue(Launch.waitFor(10000, () -> Launch.screen(this.activity).startsWith("请选择所在省份")));
    }

    @Test
    public void downloadWithoutCityAsksForOne() {
        Launch.tap(this.activity, "下载");
        assertEquals("请选择城市区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void regionNotYetOperatedReopensTheProvinceList() throws Exception {
        // Operator keeps DOWN_APK_URL empty for a region not yet operated, and this test expects
        // 青岛市 to be one.
        pick("山东省", "青岛市");
        Launch.tap(this.activity, "下载");
        assertTrue(Launch.screen(this.activity).contains("您当前选择的地区尚未正式启用，请重新选择。"));
        // Confirming sends the user straight back to the province list.
        Launch.tap(this.activity, "确定");
        assertTrue(Launch.screen(this.activity).startsWith("请选择所在省份"));
    }

    @Test
    public void wifiDownloadHandsTheServedApkToTheInstaller() throws Exception {
        Launch.network(this.activity, "wifi");
        pick("山东省", "济南市");
        Launch.tap(this.activity, "下载");
        // Every download first asks for this confirmation. The network state decides what happens
        // after it.
        Launch.tap(this.activity, "确定");
        assertInstalled("3701.apk");
    }

    @Test
    public void mobileDataAsksBeforeDownloading() throws Exception {
        Launch.network(this.activity, "cmnet");
        // A different city gives a different file, 4101.apk.
        pick("河南省", "郑州市");
        Launch.tap(this.activity, "下载");
        Launch.tap(this.activity, "确定");
        assertTrue(Launch.screen(this.activity).contains("当前网络为移动数据网络"));
        Launch.tap(this.activity, "继续");
        assertInstalled("4101.apk");
    }

    @Test
    public void offlineOffersTheSettings() throws Exception {
        Launch.network(this.activity, "");
        pick("山东省", "济南市");
        Launch.tap(this.activity, "下载");
        Launch.tap(this.activity, "确定");
        Launch.tap(this.activity, "去设置");
        // Even with 0 milliseconds, waitFor idles the main looper once before it checks.
        assertTrue(Launch.waitFor(0, () -> started("android.settings.SETTINGS") != null));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        Launch.network(this.activity, "wifi");
        pick("山东省", "济南市");
        // The server stops after the lists were fetched, so only the APK request fails.
        // UpdateManager then dismisses its dialog and posts the toast.
        this.server.stop(0);
        Launch.tap(this.activity, "下载");
        Launch.tap(this.activity, "确定");
        assertTrue(Launch.waitFor(10000, () -> "下载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast())));
        // The main screen is back on top once the progress dialog is dismissed.
        assertTrue(Launch.screen(this.activity).contains("[下载]"));
    }

    private void startServer() throws IOException {
        // Port 0 makes the system pick a free port, which host() reads back.
        this.server = CityServer.start(0);
        Operator.GET_ALL_CITY_DATA = host() + "/getAllCityData";
    }

    private String host() {
        // The app's requests go to this address, so it is also the Host header that CityServer
        // puts in place of {host}.
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    private void pick(String province, String city) throws InterruptedException {
        Launch.tap(this.activity, "tv_city_zone");
        // Only the province needs a wait; its city list appears right after the province tap.
        assertTrue(Launch.waitFor(10000, () -> Launch.screen(this.activity).contains(province)));
        Launch.tap(this.activity, province);
        Launch.tap(this.activity, city);
    }

    private Intent started(String action) {
        // Each call removes one recorded intent, so intents with other actions are dropped as the
        // search goes.
        for (Intent intent; (intent = shadowOf(this.activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private void assertInstalled(String apk) throws Exception {
        // A one-element array lets the lambda pass the found intent out.
        Intent[] install = new Intent[1];
        assertTrue(Launch.waitFor(10000, () -> (install[0] = started(Intent.ACTION_VIEW)) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The content URI is read through the app's FileProvider, which shows it resolves to the
        // downloaded file.
        try (InputStream in = this.activity.getContentResolver().openInputStream(install[0].getData())) {
            // The bytes must equal the file CityServer served from stubs/cityservice/apk.
            assertArrayEquals(Files.readAllBytes(Path.of("stubs", "cityservice", "apk", apk)), in.readAllBytes());
        }
    }
}
