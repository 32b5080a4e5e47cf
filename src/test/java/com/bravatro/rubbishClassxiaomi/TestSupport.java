package com.bravatro.rubbishClassxiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.rubbishClassxiaomi.activity.MainActivity;
import com.bravatro.rubbishClassxiaomi.fragment.UserFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the app and the stub server, and waits for what the app hands to the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    public static MainActivity startMain() {
        return startMainController().get();
    }

    public static ActivityController<MainActivity> startMainController() {
        StubServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        // The RECORD_AUDIO request goes to the system's permission screen, not to the app.
        shadowOf(controller.get()).getNextStartedActivity();
        return controller;
    }

    /** Opens the activity that {@code from} last started, as the system would. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return openNextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> openNextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        idle();
        return controller;
    }

    /** The item view at the position of a RecyclerView, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        advance(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** A row of the mine page (0 header, 1 city, 2 works, 3 share, 4 rate, 5 service, 6 about). */
    public static View mineRow(MainActivity activity, int position) {
        activity.findViewById(R.id.user_rl).performClick();
        idle();
        return row(fragmentView(activity, UserFragment.class).findViewById(R.id.recycler_view), position);
    }

    public static void tapMineRow(MainActivity activity, int position) {
        mineRow(activity, position).findViewById(R.id.root_view).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for network answers. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The view of the main page's fragment of the given class. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
