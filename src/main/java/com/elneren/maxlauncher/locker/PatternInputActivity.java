/*
 * Collects an entry from nine numbered buttons and hands it to a subclass. Each pressed cell
 * appends its digit to entry and is disabled, so a cell counts once; clear empties entry and
 * enables every cell again. Confirm reads the entry, clears it, then calls onEntered, so the
 * subclass sees the finished entry while the screen is already reset for the next one.
 */
package com.elneren.maxlauncher.locker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.R;

/**
 * A lock screen: a pattern (or a PIN) is entered on nine cells, 1 to 9, each used at most once,
 * and the entry is handed to onEntered when the confirm button is pressed.
 */
abstract class PatternInputActivity extends Activity implements View.OnClickListener {
    final StringBuilder entry = new StringBuilder();
    TextView message;
    private GridLayout cells;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern);
        message = (TextView) findViewById(R.id.lock_message);
        cells = (GridLayout) findViewById(R.id.lock_cells);
        for (int i = 1; i <= 9; i++) {
            Button cell = new Button(this);
            cell.setText(String.valueOf(i));
            cell.setOnClickListener(this);
            cells.addView(cell);
        }
        findViewById(R.id.lock_clear).setOnClickListener(this);
        findViewById(R.id.lock_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock_confirm) {
            String entered = entry.toString();
            // Clearing before onEntered leaves the cells ready for a retry after a refusal; the
            // entry was read first, so the subclass loses nothing.
            clearEntry();
            onEntered(entered);
        } else if (v.getId() == R.id.lock_clear) {
            clearEntry();
        } else {
            entry.append(((Button) v).getText());
            v.setEnabled(false);
        }
    }

    void clearEntry() {
        entry.setLength(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            cells.getChildAt(i).setEnabled(true);
        }
    }

    abstract void onEntered(String entered);
}
