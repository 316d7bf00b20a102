/*
 * Starts or stops debug-log recording when the debug preference is toggled.
 */
package com.elneren.maxlauncher;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import com.elneren.maxlauncher.debug.DebugLogRecorder;
import com.elneren.maxlauncher.util.Slog;
import com.elneren.maxlauncher.util.ActivityUtil;

import java.io.File;
import java.util.List;

/**
 * Switching it on starts recording, shows a notice and logs every launcher activity. Switching it
 * off stops recording and offers the log file through a send-mail intent.
 */
final class DebugLogPreferenceListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DebugLogPreferenceListener(LauncherSetting setting) {
        super();
        this.setting = setting;
    }

    /**
     * newValue must be a Boolean, because the cast fails for any other type.
     */
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        if (((Boolean) newValue).booleanValue()) {
            // The recording and the notice dialog only start when not already recording, so
            // toggling on twice shows the dialog once.
            if (!DebugLogRecorder.isRecording()) {
                DebugLogRecorder.startRecording(setting);
                AlertDialog.Builder builder = new AlertDialog.Builder(setting);
                builder.setTitle(R.string.pref_help_to_debug_title);
                builder.setMessage(R.string.debug_notice_msg);
                builder.setPositiveButton(setting.getString(R.string.confirm), new DebugLogDialogListener(this));
                builder.show();
            }
            // This runs on every switch-on, even when recording was already active.
            listLauncherActivities();
        } else if (DebugLogRecorder.isRecording()) {
            // The path is read before stopRecording, while the recorder still holds it.
            String logPath = DebugLogRecorder.getLogPath();
            DebugLogRecorder.stopRecording();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String recipients[] = new String[1];
            recipients[0] = "support@mail.example";
            StringBuilder subject = new StringBuilder(" M Launcher debug log");
            // For example, version name 2.1 and code 45 give the subject " M Launcher debug log
            // (2.1_45)".
            subject = subject.append(" (").append(ActivityUtil.getVersionName(setting)).append("_").append(ActivityUtil.getVersionCode(setting)).append(")");
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", subject.toString());
            intent.putExtra("android.intent.extra.TEXT", "");
            // With no log path, the mail is sent without an attachment.
            if (logPath != null)
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(logPath)));
            intent.setType("plain/text");
            // If no activity can handle the send intent, the exception is swallowed and the toggle
            // still succeeds.
            try {
                setting.startActivity(intent);
            } catch (Exception exception) {
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }

    /**
     * Queries all activities with the MAIN action and LAUNCHER category and logs each one's label,
     * class and package. If the PackageManager query throws, nothing is logged.
     */
    private void listLauncherActivities() {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager pm;
        List<ResolveInfo> localApps = null;
        try {
            pm = setting.getPackageManager();
            localApps = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            pm = null;
            localApps = null;
        }
        if (pm != null && localApps != null) {
            int count = localApps.size();
            for (int i = 0; i < count; i++) {
                ResolveInfo resolveInfo = localApps.get(i);
                Slog.log("Allapps", "Allapp___name=" + resolveInfo.activityInfo.loadLabel(pm).toString()
                        + ", class=" + resolveInfo.activityInfo.name
                        + ", pkg=" + resolveInfo.activityInfo.packageName);
            }
        }
    }
}
