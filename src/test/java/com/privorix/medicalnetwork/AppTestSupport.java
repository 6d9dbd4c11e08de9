package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.RemoteResponsePrepare;
import com.privorix.medicalnetwork.tools.network.Result;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' one helper: the back-end stand-in (fresh for each test, on one port that the app's server setting
 * names), waiting for Volley answers on the main looper, and launching screens.
 */
public final class AppTestSupport {

    private static BackendServer server;
    /**
     * port is 0 until the first server starts; later servers reuse that server's port, so the
     * app's setting names one address throughout.
     */
    private static int port;

    private AppTestSupport() {
    }

    /** A back-end stand-in with fresh state; the app's setting points at it. */
    public static BackendServer freshServer() throws IOException {
        if (server != null) {
            // Stops the previous test's server before a new one takes the same port.
            server.stop();
        }
        server = BackendServer.start(port);
        port = server.port();
        System.setProperty("medicalnetwork.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // Ten seconds of wall-clock time; the paused looper's clock plays no part in this limit.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                // Gives Volley's network threads time to answer between looper runs.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any exception from the condition fails the test at once, with what as the message.
            throw new AssertionError(what, e);
        }
        Assert.fail("timed out waiting for " + what);
    }

    /** Waits until every request of the app's queue is answered. */
    public static void settle() {
        waitFor("the app's requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pending() == 0;
            }
        });
        // Runs the tasks the answers' callbacks posted once the queue emptied.
        idle();
    }

    /**
     * Runs the main looper's tasks that are due. A pull-to-refresh frame's scroller posts itself again at the same
     * instant until its time has passed, so after each hundred tasks the paused clock moves on a millisecond.
     */
    public static void idle() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(mainLooper());
        for (int n = 1; !looper.isIdle(); n++) {
            looper.runOneTask();
            if (n % 100 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    /** Moves the paused clock on, then runs the tasks that are due by then. */
    public static void idleFor(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idle();
    }

    /** How many requests of the app's queue are not answered yet. */
    public static int pending() {
        final int[] n = {0};
        // The filter always answers false, so cancelAll only counts the requests in flight and
        // cancels none.
        AppController.getInstance().getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                n[0]++;
                return false;
            }
        });
        return n[0];
    }

    /** Measures and lays the view out at width x height px, as a screen of that size would. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** How many request-queue network threads run (each new queue starts its own four). */
    public static int queueThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only live dispatchers count; a stopped queue's threads drop out once they end.
            n += t instanceof com.android.volley.NetworkDispatcher && t.isAlive() ? 1 : 0;
        }
        return n;
    }

    /**
     * Runs the app's clock, one task and 1 ms at a time (the pull-to-refresh frame's scroller posts
     * itself again at the same time, so a plain idle never ends), waiting for the app's requests.
     */
    public static void run(long millis) throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(mainLooper());
        // One twenty-second wall-clock limit for the whole run, not for each millisecond; past it
        // the clock runs on without waiting for answers.
        long deadline = System.currentTimeMillis() + 20000;
        for (long i = 0; i < millis; i++) {
            // Waits for network answers only while nothing is due on the looper, so posted work
            // always runs first.
            while (pending() > 0 && looper.isIdle() && System.currentTimeMillis() < deadline) {
                Thread.sleep(2);
            }
            // At most one task per millisecond of app time.
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** The address database that SplashActivity copies from the assets on a first start. */
    public static void copyAddressDatabase() throws IOException {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("ydyaddress.db");
        // The databases directory may not exist yet in a fresh test app.
        file.getParentFile().mkdirs();
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("ydyaddress.db");
        try {
            // Overwrites a copy an earlier test left.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }

    /** Gets a session and logs in through the app's own RemoteProcess, as the log-in screen does. */
    public static UserConditionBean logIn(String mobile, String password) {
        final RemoteProcess rp = new RemoteProcess(RuntimeEnvironment.getApplication());
        final boolean[] ready = {false};
        // The session is prepared before the login call, in the same order the log-in screen uses.
        rp.prepareSessionId(new RemoteResponsePrepare() {
            @Override
            public void prepareCompleted(Result result) {
                ready[0] = true;
            }
        });
        waitFor("a session", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ready[0];
            }
        });
        UserConditionBean bean = new UserConditionBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setRole("0001");
        AccessRequestData data = new AccessRequestData();
        data.setBean(bean);
        final Result<?>[] answer = new Result<?>[1];
        rp.invoke("accessm", "login", data, AccessResponseData.class, new RemoteResponseInvoke<AccessResponseData>() {
            @Override
            public void InvokeCompleted(Result<AccessResponseData> result) {
                answer[0] = result;
            }
        });
        waitFor("log-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // Fails, naming the mobile, if the test server refuses the log-in.
        Assert.assertTrue("log-in of " + mobile, answer[0].isSuccess());
        UserConditionBean user = ((AccessResponseData) answer[0].getData()).getBean();
        // Only the app's user info is set; NIM is not logged in here.
        AppController.getInstance().setUserInfo(user);
        return user;
    }

    /** Starts a screen, lets it finish its first requests. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A null intent builds the screen with Robolectric's default intent.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /**
     * The screen as the system makes it again from its saved state (a rotation, or a return once its process
     * had ended): stopped, its state parcelled, then started anew from that state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> restore(ActivityController<T> old) {
        Bundle state = new Bundle();
        old.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back puts every saved value through its
        // Parcelable code, as a process restart would.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The activity's class loader lets the app's own Parcelable classes be read back.
        Bundle saved = parcel.readBundle(old.get().getClassLoader());
        parcel.recycle();
        // The new instance gets the old one's intent, as the system would give it.
        ActivityController<T> again = Robolectric.buildActivity((Class<T>) old.get().getClass(), old.get().getIntent());
        again.setup(saved);
        settle();
        return again;
    }

    /** Runs the app's clock until the activity starts another screen, then starts that one. */
    public static Activity follow(Activity from) {
        Intent intent = null;
        // Up to 100 steps of 100 ms, ten seconds of app time, before failing.
        for (int i = 0; i < 100 && intent == null; i++) {
            idleFor(100);
            intent = nextStarted(from);
        }
        Assert.assertNotNull("a next screen after " + from, intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the activity started last (its intent), or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types into a text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the app finish what it asked the server. */
    public static void click(View view) {
        // performClick answers false for a view with no click listener, so clicking such a view
        // fails.
        Assert.assertTrue("clickable " + view, view.performClick());
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the last toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of a TextView of the screen. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }
}
