package app.download;

import android.app.Activity;

import util.TickCounter;

/**
 * Thread that posts a UI update to the host's activity once per second until it is interrupted.
 */
public final class UiRefreshThread extends Thread {

    public final SearchFragment host;

    public UiRefreshThread(SearchFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {

        try {

            final TickCounter tickCounter = new TickCounter();

            // Each tick sleeps one second before posting, so the first update comes about a second
            // after start. An interrupt during the sleep ends the thread through the catch.
            while (!isInterrupted()) {
                //Wait for 1 second
                Thread.sleep(1000);
                Activity activity = host.getActivity();
                // While the fragment is detached the tick is skipped, not queued.
                if (activity != null) {
                    activity.runOnUiThread(new UiUpdateTask(host, tickCounter));
                }
            }

        } catch (InterruptedException e) {
            // interrupted while sleeping, do nothing
        }
    }
}
