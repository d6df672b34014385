/*
 * Robolectric tests of GetDownloadAPKActivity. Each one starts it through Launch.start, so it gets
 * the real launcher intent. They cover finishing on a brought-to-front launch, the blocking alert
 * when an HTTP proxy is set, the agreement and privacy links opening AgreementActivity, and
 * consent storing a flag and asking for storage. They also check how getNetworkType maps network
 * states and how requestResultFormat unwraps a quoted reply.
 */
package com.obvelio.netarrangecar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.obvelio.netarrangecar.Launch;
import com.obvelio.netarrangecar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The entry screen: launch, proxy guard, agreement dialog and pages, and the public helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class GetDownloadAPKActivityTest {
    /**
     * These are the two permissions the consent step requests, in the order it requests them.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void launcherOpensTheScreenAndBroughtToFrontFinishes() {
        Activity activity = Launch.start(0);
        assertTrue(activity instanceof GetDownloadAPKActivity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_login).isShown());
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes the new instance instead of
        // showing the screen again.
        assertTrue(Launch.start(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).isFinishing());
    }

    @Test
    public void proxyShowsOnlyTheAlertWhoseButtonCloses() {
        // Utils.isWifiProxy needs both properties non-empty, so both are set. The finally clears
        // them so later tests see no proxy.
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "8080");
        try {
            Activity activity = Launch.start(0);
            // Launch.screen reads only the top window, so the text is the alert's title, message
            // and button, with nothing from the activity below.
            assertEquals("提示\n检测到当前网络设置了代理，网络环境不安全。\n[确定]\n", Launch.screen(activity));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // performClick returns false, which means the city field has no click listener while
            // the proxy alert stands.
            assertFalse(activity.findViewById(R.id.tv_city_zone).performClick());
            Launch.tap(activity, "确定");
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void agreementLinksOpenThePagesAndConsentAsksForStorage() {
        GetDownloadAPKActivity activity = (GetDownloadAPKActivity) Launch.start(0);
        // The tap matches the link text exactly, book-title brackets included.
        Launch.tap(activity, "《用户协议》");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://static.docs.example/common/agreement.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("type", 0));

        Launch.tap(activity, "同意");
        // Tapping 同意 stored this flag, which the later launches below read.
        assertTrue(activity.getAppConfig(activity, "show_agreemetn"));
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The agreement dialog is gone and the main screen with its download button is on top.
        assertTrue(Launch.screen(activity).contains("[下载]"));

        // A later launch with the flag stored only asks again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity later = Launch.start(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertArrayEquals(STORAGE, shadowOf(later).getLastRequestedPermission().requestedPermissions);
        // Once storage is granted, a launch neither shows the dialog nor asks.
        shadowOf(later.getApplication()).grantPermissions(STORAGE);
        Activity granted = Launch.start(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void privacyLinkShowsThePageInAWebView() {
        Activity activity = Launch.start(0);
        activity.findViewById(R.id.txt_privacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, page.getIntExtra("type", 0));
        // The page is built from the very intent the link started, so the extras are checked from
        // end to end.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, page).setup().get();
        assertEquals("隐私政策", agreement.getTitle());
        // AgreementActivity sets the WebView itself as content, so it is the only child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) agreement.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://files.legal.example/docs/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void networkTypeReadsTheActiveNetwork() {
        GetDownloadAPKActivity activity = (GetDownloadAPKActivity) Launch.start(0);
        // An empty name clears the active network, which maps to 0.
        Launch.network(activity, "");
        assertEquals(0, activity.getNetworkType(activity));
        Launch.network(activity, "wifi");
        assertEquals(GetDownloadAPKActivity.NETTYPE_WIFI, activity.getNetworkType(activity));
        // Upper-case CMNET still gives NETTYPE_CMNET, so the APN name is compared without regard
        // to case.
        Launch.network(activity, "CMNET");
        assertEquals(GetDownloadAPKActivity.NETTYPE_CMNET, activity.getNetworkType(activity));
        // A mobile APN other than cmnet gives NETTYPE_CMWAP.
        Launch.network(activity, "uniwap");
        assertEquals(GetDownloadAPKActivity.NETTYPE_CMWAP, activity.getNetworkType(activity));
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        shadowOf(manager.getActiveNetworkInfo()).setExtraInfo(null);
        // A mobile network with no extra info still falls to NETTYPE_CMWAP.
        assertEquals(GetDownloadAPKActivity.NETTYPE_CMWAP, activity.getNetworkType(activity));
        shadowOf(manager.getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_ETHERNET);
        // A type that is neither wifi nor mobile gives 0.
        assertEquals(0, activity.getNetworkType(activity));
    }

    @Test
    public void requestResultFormatUnquotes() {
        GetDownloadAPKActivity activity = (GetDownloadAPKActivity) Launch.start(0);
        // The outer quotes are dropped, the escaped quotes are restored and every space is
        // removed, even inside values. So the quoted {\"a\":\"b c\"} becomes {"a":"bc"}.
        assertEquals("{\"a\":\"bc\"}", activity.requestResultFormat("\"{\\\"a\\\":\\\"b c\\\"}\""));
        // A quoted blank gives null, not an empty string.
        assertNull(activity.requestResultFormat("\" \""));
    }
}
