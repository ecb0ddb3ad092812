package com.galmelix.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LauncherActivity;
import com.galmelix.client.ui.LauncherGuiderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import stubs.server.StandInServer;

/**
 * The program's start as a user goes through it, printing each screen it reaches (its class and the texts it
 * shows): the launcher's privacy terms, accepted; the first-run guide; "go" to the main screen. Against the
 * stand-in server, or the one GALMELIX_HOST names (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {
    /**
     * Stays null when GALMELIX_HOST gives the host, so tearDown stops only a server this test
     * started.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        String host = System.getenv("GALMELIX_HOST");
        if (host == null) {
            // Port 0 picks a free port; baseUrl then reports the address actually bound.
            server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
            host = server.baseUrl();
        }
        // The app is pointed at the chosen host through this system property.
        System.setProperty("galmelix.host", host);
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not inherit this host.
        System.clearProperty("galmelix.host");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startsAtTheLauncherAndReachesTheMainScreen() {
        // Fails early if Robolectric did not start the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof IGalleryApplication);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The privacy terms are the most recent dialog once the launcher is set up.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("privacy terms on " + LauncherActivity.class.getName(), privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_confirm).performClick();
        // Runs the work posted by the confirm click, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        // the consent is kept, so the next start does not ask again
        assertTrue(launcher.getSharedPreferences(LauncherActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(LauncherActivity.KEY_VERSION_CODE, 0) > 0);
        Activity guide = next(launcher);
        assertEquals(LauncherGuiderActivity.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // Jumps to the last page, where the go button is meant to be pressed; the idle lets the
        // page change settle first.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_now_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = next(guide);
        assertEquals(IndexActivity.class, main.getClass());
        assertTrue(main.findViewById(android.R.id.content).isShown());
    }

    /** Starts the screen the given one asked for, as Android would, and prints it. */
    private Activity next(Activity from) {
        // Takes, and consumes, the intent from the screen's last startActivity; if none was
        // started this is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls;
        try {
            // asSubclass throws if the named class is not an Activity.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Built with the intent so the screen sees the same extras as when Android starts it.
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(cls.getName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(String screen, View root) {
        // LinkedHashSet keeps texts in the order met and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("screen: " + screen);
        System.out.println("  texts: " + texts);
    }

    private static void collect(View view, Set<String> texts) {
        // An invisible or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
