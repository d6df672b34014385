package com.obvelio.netarrangecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start, not a test: Robolectric hosts the app, which is started from the launcher's intent;
 * then each tap of -Dtaps="同意;tv_city_zone;山东省;..." clicks the view or list row of that text or
 * id in the window on top, and what that window shows is printed after each step. -Dnetwork=wifi
 * (or a mobile APN such as cmnet) sets the device's network; by default it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws InterruptedException {
        Activity activity = start(0);
        network(activity, System.getProperty("network", ""));
        show(activity);
        for (String name : System.getProperty("taps", "").split(";")) {
            if (!name.isEmpty()) {
                System.out.println("> " + name);
                try {
                    tap(activity, name);
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                }
                for (int quiet = 0; quiet < 1500; quiet += 50) {
                    if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                        shadowOf(Looper.getMainLooper()).idle();
                        quiet = 0;
                    }
                    Thread.sleep(50);
                }
                show(activity);
            }
        }
    }

    /** Starts the launcher activity with the launcher's intent plus these flags. */
    public static Activity start(int flags) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(flags);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the device's active network: "wifi", a mobile APN such as "cmnet", or none when empty. */
    public static void network(Context context, String name) {
        NetworkInfo info = null;
        if (!name.isEmpty()) {
            info = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, name.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED);
            shadowOf(info).setExtraInfo(name);
        }
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** The root view of the dialog on top, or of the activity when none shows. */
    public static View top(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    public static void tap(Activity activity, String name) {
        if (!click(top(activity), name)) {
            throw new AssertionError("nothing to tap: " + name);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work until the condition holds, for that many milliseconds at most. */
    public static boolean waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean met = condition.getAsBoolean();
            if (met || System.currentTimeMillis() > end) {
                return met;
            }
        }
    }

    /** The texts of the window on top, a row a line; buttons in brackets, list rows after a dash. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(top(activity), out);
        return out.toString();
    }

    private static void show(Activity activity) {
        System.out.print(activity.isFinishing() ? "(the screen has closed)\n" : screen(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        System.out.println("----");
    }

    private static boolean click(View view, String name) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(text(row))) {
                    return list.performItemClick(row, i, i);
                }
            }
        }
        if (view.isShown() && (name.equals(text(view)) || view.getId() >>> 24 == 0x7f && name.equals(view.getResources().getResourceEntryName(view.getId())))) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                out.append("  - ").append(text(list.getAdapter().getView(i, null, list))).append('\n');
            }
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(view instanceof Button ? "[" + shown + "]" : shown).append('\n');
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
