/*
 * Adds four kinds of launcher widget through their setup screens: photo frame, contact, analog
 * clock and free-style clock. Each test checks the placed widget right after edit mode is left and
 * again on a new launcher, so what is shown must also come back from saved state. A local contacts
 * provider and a PNG written to the cache dir supply the items that get picked.
 */
package com.elneren.lowidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneren.lowidget.clock.ClockSettingActivity;
import com.elneren.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.elneren.lowidget.freestyle.FreeStyleWidget;
import com.elneren.lowidget.locontact.ContactWidget;
import com.elneren.lowidget.locontact.ContactsSelectActivity;
import com.elneren.lowidget.rahmen.RahmenWidget;
import com.elneren.lowidget.rahmen.SelectRahmenActivity;
import com.elneren.maxlauncher.DesktopWidgets;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetsTest {

    /** The contacts provider: one contact, Ada, with no photo. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and addRow needs one value per column, so
            // the query must ask for a single column; a /photo path gets an empty cursor, meaning
            // no photo.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().endsWith("/photo")) {
                cursor.addRow(new Object[] { "Ada" });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the widget's tile in edit mode; the setup screen that it starts. */
    private static <T extends Activity> T openSetup(Launcher launcher, int type, Class<T> screen) {
        DesktopWidgets.tapWidgetTile(launcher, type);
        // The screen is built from the intent the launcher started, so it sees exactly what the
        // tile sent.
        return Robolectric.buildActivity(screen, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The setup screen's button opens the system's picker, which gives back the item picked. */
    private static void pick(Activity screen, Uri picked) {
        screen.findViewById(R.id.widget_create_button).performClick();
        // The picker is started for a result, and the result is sent back with the same intent so
        // its request code matches.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Checks the widget placed, once edit mode is left, and again after a restart of the launcher. */
    private static <T extends View> void checkPlaced(Launcher launcher, Class<T> type, Consumer<T> check)
            throws Exception {
        // Runs pending work before back leaves edit mode.
        shadowOf(Looper.getMainLooper()).idle();
        launcher.onBackPressed();
        check.accept(DesktopWidgets.pageView(launcher, type));
        // A new launcher has only saved state to build the widget from.
        Launcher restarted = DesktopWidgets.startLauncher();
        DesktopWidgets.showWindow(restarted);
        check.accept(DesktopWidgets.pageView(restarted, type));
    }

    /**
     * Native graphics make bitmaps hold real pixels, so the PNG can be written and read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFrameShowsThePicturePicked() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Launcher launcher = DesktopWidgets.startLauncher();
        pick(openSetup(launcher, 8087, SelectRahmenActivity.class), Uri.fromFile(file));
        checkPlaced(launcher, RahmenWidget.class, frame -> {
            Bitmap shown = ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap();
            // A width of 8 means the picture is shown at its own size, not scaled.
            assertEquals(8, shown.getWidth());
            assertEquals(Color.RED, shown.getPixel(4, 3));
        });
    }

    @Test
    public void contactShowsTheNameOfTheContactPickedAndATapOpensIt() throws Exception {
        // Registered under the contacts authority, so the widget's contact queries reach the
        // provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Uri ada = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        Launcher launcher = DesktopWidgets.startLauncher();
        pick(openSetup(launcher, 8088, ContactsSelectActivity.class), ada);
        checkPlaced(launcher, ContactWidget.class, contact -> {
            assertEquals("Ada", ((TextView) contact.getChildAt(0)).getText().toString());
            contact.performClick();
            // The tap is read through the widget's own launcher field, which differs between the
            // two checks.
            Intent open = shadowOf(contact.launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(ada, open.getData());
        });
    }

    @Test
    public void analogClockShowsTheTimeNow() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        openSetup(launcher, 8090, ClockSettingActivity.class).findViewById(R.id.widget_create_button).performClick();
        checkPlaced(launcher, AnalogClock.class, clock -> {
            LocalTime now = LocalTime.now();
            // mHour is AnalogClock's private hour field, with minutes as a fraction of an hour.
            float hour = ReflectionHelpers.getField(clock, "mHour");
            // Compares in minutes modulo 12 hours: at 14:30 with mHour 14.5, 870 − 150 = 720, so
            // the result is 0; a value above 718 covers a reading taken just across 12 o'clock.
            float off = Math.abs(hour * 60 - (now.getHour() % 12 * 60 + now.getMinute())) % 720;
            assertTrue(off + " minutes off", off < 2 || off > 718);
        });
    }

    @Test
    public void freeStyleShowsTimeAndDateInTheLookChosen() throws Exception {
        Launcher launcher = DesktopWidgets.startLauncher();
        FreeStyleSelectStyleActivity screen = openSetup(launcher, 8091, FreeStyleSelectStyleActivity.class);
        // The second look is chosen; its text color and size are checked on the widget.
        RadioButton look = (RadioButton) ((RadioGroup) screen.findViewById(R.id.free_style_looks)).getChildAt(1);
        look.performClick();
        // Time read before creating; the check accepts it or the time when checked, in case a
        // minute passes between.
        String before = android.text.format.DateFormat.getTimeFormat(launcher).format(new Date());
        screen.findViewById(R.id.widget_create_button).performClick();
        // Index 1 of the sizes array goes with the look at index 1.
        float size = launcher.getResources().obtainTypedArray(R.array.free_style_look_sizes).getDimension(1, 0);
        checkPlaced(launcher, FreeStyleWidget.class, clock -> {
            TextView time = (TextView) clock.findViewById(R.id.free_style_time);
            String shown = time.getText().toString();
            assertTrue(shown, shown.equals(before)
                    || shown.equals(android.text.format.DateFormat.getTimeFormat(launcher).format(new Date())));
            assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()),
                    ((TextView) clock.findViewById(R.id.free_style_date)).getText().toString());
            assertEquals(look.getCurrentTextColor(), time.getCurrentTextColor());
            // Allows half a pixel, since a dimension and a text size may round differently.
            assertEquals(size, time.getTextSize(), 0.5f);
        });
    }
}
