/*
 * onCreate shows a product line built from the intent extras and the user id, loads the stored
 * conversation from feedback.json in the feedback folder or starts an empty list, and fills a
 * simple list adapter with one "time  content" line per message. Each send click trims the input,
 * appends a new user message stamped with the current time, adds its line to the adapter and
 * rewrites the whole file from items. items and the adapter are both only appended to, in the same
 * order, so their positions stay in step.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.maxlauncher.R;
import com.example.feedback.FeedbackHelper;
import com.example.feedback.FileHelper;
import com.example.model.FeedbackItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The feedback screen that FeedbackHelper opens: the product it is about (extras product_name,
 * product_version, product_version_code), the user's id and the stored conversation, to which the
 * user adds a message. An empty message is not added.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    static final String ITEMS_FILE = "feedback.json";
    List<FeedbackItem> items;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_main);
        ((TextView) findViewById(R.id.feedback_product)).setText(getString(R.string.feedback_product,
                getIntent().getStringExtra("product_name"), getIntent().getStringExtra("product_version"),
                getIntent().getStringExtra("product_version_code"), FeedbackHelper.loadUid()));
        File dir = FileHelper.getStorageDir();
        // The existence check lets a first run start with an empty list instead of reading a file
        // that is not there.
        items = new File(dir, ITEMS_FILE).exists()
                ? FeedbackHelper.parseFeedbackItems(FileHelper.readFile(dir, ITEMS_FILE))
                : new java.util.ArrayList<FeedbackItem>();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (FeedbackItem item : items) {
            // Two spaces separate the time from the text; onClick builds new lines the same way.
            adapter.add(item.time + "  " + item.content);
        }
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    /** Adds the typed message to the conversation and stores it. */
    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and shows the toast
        // instead.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackItem item = new FeedbackItem();
        item.content = text;
        // Locale.US keeps the digits and the 24-hour format the same whatever the device's
        // language; 2:05:09 pm is written as 14:05:09.
        item.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Source 0 marks the message as the user's own, and it is marked read because the user
        // wrote it.
        item.source = 0;
        item.read = true;
        items.add(item);
        adapter.add(item.time + "  " + item.content);
        // The whole list is serialised each time, replacing the earlier file.
        FileHelper.writeFile(FeedbackHelper.toJsonArray(items).toString(), FileHelper.getStorageDir(), ITEMS_FILE);
        // The input is cleared only after the message has been stored.
        input.setText("");
    }
}
