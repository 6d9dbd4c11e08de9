/*
 * Tests the start-up path: from SplashActivity a first start shows the guide and a later one goes
 * straight to MainActivity, and a logged-out user's tap on a tab other than home opens
 * LoginActivity. fromSplash builds SplashActivity and returns the activity it starts.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.widget.TabHost;

import com.privorix.medicalnetwork.view.GuideActivity;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: SplashActivity, the guide on a first start only, then MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshServer();
    }

    private Activity fromSplash() {
        return AppTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void aFirstStartShowsTheGuideThenMainALaterStartGoesStraightToMain() {
        Activity guide = fromSplash();
        assertTrue(guide instanceof GuideActivity);
        AppTestSupport.click(guide, R.id.bt_guide_start);
        MainActivity main = (MainActivity) AppTestSupport.follow(guide);
        // MainActivity has four tabs, and the title shows 北京市.
        assertEquals(4, MainActivity.tHost.getTabWidget().getTabCount());
        assertEquals("北京市", AppTestSupport.text(main.getWindow().getDecorView(), R.id.tv_title_city));

        // A second start in the same test skips the guide.
        assertTrue(fromSplash() instanceof MainActivity);
    }

    @Test
    public void aTabOtherThanHomeAsksALoggedOutUserToLogIn() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, null);
        TabHost tabs = MainActivity.tHost;
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        AppTestSupport.settle();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        // After the refused tap the current tab is still "shouye".
        assertEquals("shouye", tabs.getCurrentTabTag());
    }
}
