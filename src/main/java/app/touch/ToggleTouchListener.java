/*
 * Keeps the label strings of a QuickToggleView's three rows matching the Wi-Fi, Bluetooth and
 * flight-mode states, and opens the matching system settings page when a row is pressed. The rows
 * are refreshed at construction, on every accepted press and whenever the window regains focus.
 * Only the view's row fields are written here.
 */
package app.touch;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import app.widget.QuickToggleView;

/**
 * Mode 2: keeps the three rows of a QuickToggleView showing the Wi-Fi, Bluetooth and flight-mode
 * states (at start, on each press and when the window gets the focus back), and a press on a row
 * opens that row's settings.
 */
public final class ToggleTouchListener implements View.OnTouchListener {
    public static final String[] ACTIONS = {Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS};
    public final QuickToggleView view;
    public final Context context;
    public final int width;
    public final int mode;

    public ToggleTouchListener(QuickToggleView view, Context context, int width, int mode) {
        this.view = view;
        this.context = context;
        this.width = width;
        this.mode = mode;
        updateRows();
        // Focus returns when the settings screen closes, so the rows then pick up any change made
        // there.
        view.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (hasFocus) updateRows();
        });
    }

    /** Writes "label: On|Off" into the rows; QuickToggleView's RedrawTask shows it. */
    public final void updateRows() {
        view.row1Label = view.wifiLabel + ": " + (isOn(0) ? view.onLabel : view.offLabel);
        view.row2Label = view.bluetoothLabel + ": " + (isOn(1) ? view.onLabel : view.offLabel);
        view.row3Label = view.flightModeLabel + ": " + (isOn(2) ? view.onLabel : view.offLabel);
    }

    /** The state of row 0 Wi-Fi, 1 Bluetooth, 2 flight mode; off when it cannot be read. */
    public final boolean isOn(int row) {
        try {
            if (row == 0) {
                return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            } else if (row == 1) {
                BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                return manager != null && manager.getAdapter() != null && manager.getAdapter().isEnabled();
            }
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        float x = me.getX(), y = me.getY();
        // Only a DOWN strictly inside the view is handled. Returning false for a DOWN means the
        // rest of that gesture is not delivered to this listener.
        if (me.getAction() != MotionEvent.ACTION_DOWN || x <= 0 || x >= width || y <= 0 || y >= view.height) {
            return false;
        }
        updateRows();
        // A row reaches from 6 units above its baseline to 2 units below it.
        int rowEnd = view.quarterHeight + view.spacingSmall / 4;
        // For example, quarterHeight 100 and spacingSmall 40 give rowEnd 110: y 90 selects Wi-Fi,
        // y 120 Bluetooth and y 160 flight mode.
        int row = y < rowEnd ? 0 : y < rowEnd + view.spacingSmall ? 1 : 2;
        Intent intent = new Intent(ACTIONS[row]);
        // Required when context is not an Activity, because starting an activity from any other
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity would throw if no activity resolved the intent; the press is consumed
        // either way.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
        return true;
    }
}
