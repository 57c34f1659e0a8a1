/*
 * Drives an AnalogClockView in one of two modes. Mode 0 sets the clock's second, minute and
 * 12-hour formats, but only while the clock is attached. Any other mode is a tick: unless the
 * clock is detached, it schedules a mode-0 run 500 ms later, redraws the clock, and reposts
 * clock.ticker for the next whole second of uptime.
 */
package app.widget;

import android.os.Handler;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * mode 0- CLOCK FORMATTING
 * mode 1- TICKER
 */
public final class ClockTicker implements Runnable {
    public final int mode;
    public final AnalogClockView clock;

    public ClockTicker(AnalogClockView clock, int mode) {
        this.mode = mode;
        this.clock = clock;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                doFormatClock();
                break;
            default:
                doTick();
                break;
        }
    }

    private void doFormatClock() {
        if (clock.attached) {
            clock.secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
            clock.minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
            clock.hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
        }
    }

    private void doTick() {
        if (!clock.detached) {
            if (clock.attached) {
                new Handler().postDelayed(new ClockTicker(clock, 0), 500);
            }
            clock.invalidate();   // update time
            // Try for a near-exact second
            long uptime = SystemClock.uptimeMillis();
            // Rounds up to the next multiple of 1000: an uptime of 12345 gives 13000. The tick
            // relies on the clock's handler and ticker fields set in onAttachedToWindow.
            long next = uptime + (1000 - uptime % 1000);
            clock.handler.postAtTime(clock.ticker, next);
        }
    }
}
