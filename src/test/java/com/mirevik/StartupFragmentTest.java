/*
 * Registers boot-completed receivers for a user app and a system app, then starts the startup
 * manager. Only the user app may be listed, and it must read Enabled. Toggling it without root
 * must show an error toast and leave the receiver's enabled state as it was. addBootReceiver
 * installs the package and adds a receiver with a BOOT_COMPLETED filter, returning its component
 * name.
 */
package com.mirevik;

import static com.mirevik.ToolsTestSupport.context;
import static com.mirevik.ToolsTestSupport.installApp;
import static com.mirevik.ToolsTestSupport.startTool;
import static com.mirevik.ToolsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupFragmentTest {

    static ComponentName addBootReceiver(String pkg, String label, boolean system) throws Exception {
        ActivityInfo receiver = new ActivityInfo();
        // The receiver class is the package name plus .BootReceiver, and it is tied to the
        // installed app's info so the app's system flag can be seen.
        receiver.name = pkg + ".BootReceiver";
        receiver.packageName = pkg;
        receiver.applicationInfo = installApp(pkg, label, system);
        ComponentName name = new ComponentName(pkg, receiver.name);
        shadowOf(context().getPackageManager()).addOrUpdateReceiver(receiver);
        // The filter makes the receiver match the boot-completed broadcast when the package
        // manager is queried for it.
        shadowOf(context().getPackageManager()).addIntentFilterForReceiver(name,
                new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
        return name;
    }

    @Test
    public void appsWithBootReceiversAreListedAndAToggleWithoutRootReportsIt() throws Exception {
        ComponentName mailReceiver = addBootReceiver("com.example.mail", "Mail", false);
        // The system's own apps are left out.
        addBootReceiver("com.android.settings", "Settings", true);

        StartupActivity activity = startTool(StartupActivity.class);
        final StartupFragment fragment = (StartupFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // Waits until the fragment has an adapter, which it only gets after its background load,
        // holding exactly one row.
        waitFor(() -> fragment.getListAdapter() != null && fragment.getListAdapter().getCount() == 1);

        ListView list = fragment.getListView();
        View row = fragment.getListAdapter().getView(0, null, list);
        assertEquals("Mail", ((TextView) row.findViewById(ViewRes.appLabel)).getText().toString());
        TextView state = (TextView) row.findViewById(ViewRes.appState);
        assertEquals("Enabled", state.getText().toString());

        // Tapping the state text tries the change; without root it fails and reports this through
        // a toast.
        state.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not change the startup item: root access is needed", ShadowToast.getTextOfLatestToast());
        // The fragment still records the tapped app's label as the current name.
        assertEquals("Mail", StartupFragment.currentName);
        // DEFAULT means no enabled setting was ever written for the component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                context().getPackageManager().getComponentEnabledSetting(mailReceiver));
    }
}
