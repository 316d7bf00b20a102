/*
 * A base setup screen, built in code, with a title and an Add button. A tap either opens the
 * subclass's picker and waits for its result, or makes the widget at once. Both paths end in
 * create, which stores a non-null choice under the widget id from the starting intent, broadcasts
 * getCreateAction with that id, and finishes. getChoice reads the stored choice back for a desktop
 * view whose tag is its item.
 */
package com.elneren.lowidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.AppItemInfo;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * The setup screen of one of the launcher's widgets that are set up before they go on the
 * desktop: its Add button makes the widget under the id it was started with and tells the
 * launcher (the subclass's action, with the id in "extra_widget_id"). What the screen chose is kept
 * under that id.
 */
public abstract class WidgetCreateActivity extends Activity implements View.OnClickListener {
    /**
     * Both the starting intent and the create broadcast carry the id under this key.
     */
    static final String EXTRA_WIDGET_ID = "extra_widget_id";
    static final String EXTRA_EDIT = "extra_edit";
    private static final int REQUEST_PICK = 1;

    /** Starts a setup screen for a widget of the given id; edit is set when it exists already. */
    protected static void start(Context context, Class<? extends WidgetCreateActivity> screen, int widgetId,
            boolean edit) {
        context.startActivity(new Intent(context, screen).putExtra(EXTRA_WIDGET_ID, widgetId)
                .putExtra(EXTRA_EDIT, edit));
    }

    /** The broadcast that says the widget was made. */
    protected abstract String getCreateAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitle());
        content.addView(title);
        Button add = new Button(this);
        add.setId(R.id.widget_create_button);
        add.setText(R.string.widget_create_add);
        add.setOnClickListener(this);
        content.addView(add);
        setContentView(content);
    }

    @Override
    public void onClick(View v) {
        // With a picker, create waits for onActivityResult. A cancelled pick leaves the screen
        // open and makes nothing.
        if (getPicker() != null) {
            startActivityForResult(getPicker(), REQUEST_PICK);
        } else {
            create(null);
        }
    }

    /** Keeps what the screen chose (null for nothing) under the widget's id and makes the widget. */
    protected void create(String choice) {
        // Gives -1 when the screen was started without an id, and that -1 is then stored and
        // broadcast.
        int widgetId = getIntent().getIntExtra(EXTRA_WIDGET_ID, -1);
        // A null choice stores nothing, so any earlier choice under the same id stays.
        if (choice != null) {
            SettingsPrefs.setWidgetChoice(this, widgetId, choice);
        }
        sendBroadcast(new Intent(getCreateAction()).putExtra(EXTRA_WIDGET_ID, widgetId));
        finish();
    }

    /**
     * The system picker that the button opens, whose pick (its address) is the screen's choice;
     * null where the button makes the widget at once.
     */
    protected Intent getPicker() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries a data URI counts, and the URI's string form becomes the
        // choice.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            create(data.getData().toString());
        }
    }

    /** What the setup screen chose for a widget on the desktop (its tag is its item); null for nothing. */
    public static String getChoice(View widget) {
        // The view's tag must be an AppItemInfo: any other tag throws ClassCastException, and a
        // missing tag throws NullPointerException.
        return SettingsPrefs.getWidgetChoice(widget.getContext(), ((AppItemInfo) widget.getTag()).appWidgetId);
    }
}
