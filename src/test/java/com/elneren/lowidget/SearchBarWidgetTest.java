/*
 * Checks the search bar widget. Its button takes the image of a file theme, and a tap on the
 * search half opens the launcher's desktop search. That search lists the installed apps whose
 * labels contain the typed text and starts the one chosen. A tap on the voice half, with no
 * activity to take the intent, shows the not-found toast. installGlobalSearch gives the system
 * search manager a global search activity before the widget is made.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.elneren.maxlauncher.DesktopSearchActivity;
import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.LauncherWidgetView;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SearchBarWidgetTest {

    /** Gives the device a global search activity, in com.example.search. */
    static void installGlobalSearch(Context context) throws Exception {
        // ISearchManager is a hidden interface, so it is loaded by name and implemented by a
        // dynamic proxy.
        Class<?> service = Class.forName("android.app.ISearchManager");
        // The proxy's handler answers getGlobalSearchActivity with a fixed component and returns
        // null for every other method.
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                (object, method, args) -> method.getName().equals("getGlobalSearchActivity")
                        ? new ComponentName("com.example.search", "com.example.search.Search") : null);
        // Replacing the search manager's mService field sends its calls to the proxy.
        ReflectionHelpers.setField(context.getSystemService(Context.SEARCH_SERVICE), "mService", proxy);
    }

    @Test
    public void searchFindsAppsByLabelVoiceWithoutAnAppSaysSoAndTheThemeStylesIt() throws Exception {
        DesktopWidgets.installApp("com.example.mail", "Mail");
        DesktopWidgets.installApp("com.example.maps", "Maps");
        DesktopWidgets.installApp("com.example.camera", "Camera");
        final Launcher launcher = DesktopWidgets.startLauncher();
        // Waits for at least the three apps; the model may list other launchable apps too.
        DesktopWidgets.waitFor(() -> launcher.getModel().appList.allApps.size() >= 3);
        installGlobalSearch(launcher);
        // A theme that is a file: its search button image is in the theme's folder.
        launcher.getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit()
                .putString("pref_theme_package", "com.example.theme.blue")
                .putString("pref_theme_file_name", "Blue").commit();
        // The theme's folder sits under the theme root path and is named after the theme file
        // name, Blue, set just above.
        File dir = new File(PreferenceStore.SettingsPrefs.themeRootPath, "Blue");
        dir.mkdirs();
        // The image is 20 px wide, the width the assertion below reads from the button, which ties
        // the button's drawable to this file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "search_widget_button_image.png"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SearchBarWidget widget = (SearchBarWidget) LauncherWidgetView.create(launcher, 8081);
        DesktopWidgets.place(launcher, widget, 4, 1);
        ImageView button = (ImageView) widget.findViewById(R.id.search_widget_button);
        assertEquals(20, ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth());

        widget.findViewById(R.id.search_widget_button_container).performClick();
        // The start is recorded on the launcher, and the search activity is built from that
        // recorded intent.
        Activity search = Robolectric.buildActivity(DesktopSearchActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("ma");
        ListView results = (ListView) search.findViewById(R.id.search_results);
        // Mail, Maps and this launcher; not Camera.
        assertEquals(3, results.getAdapter().getCount());
        // The test does not assume an order for the results, so it scans the adapter's items for
        // Mail's position.
        int mail = 0;
        while (!results.getAdapter().getItem(mail).equals("Mail")) {
            mail++;
        }
        // The position and id passed are what the list's item click listener reads to pick the
        // app.
        results.performItemClick(null, mail, mail);
        shadowOf(Looper.getMainLooper()).idle();
        // The launch is read from the search activity, which made the start after the looper ran
        // the click.
        assertEquals("com.example.mail",
                shadowOf(search).getNextStartedActivity().getComponent().getPackageName());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity resolves. The voice tap then takes the widget's not-found path, which
        // shows the toast checked below.
        shadowOf(launcher.getApplication()).checkActivities(true);
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
