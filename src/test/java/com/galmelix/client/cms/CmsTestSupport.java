package com.galmelix.client.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.shadows.ShadowDialog;
import com.galmelix.client.R;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** Shared set-up of the CMS tests: a stand-in server, a signed-in CMS user, waiting and list taps. */
public final class CmsTestSupport {
    private CmsTestSupport() {
    }

    /** Starts the stand-in, points the app at it and keeps a CMS sign-in as CmsLoginAct does. */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every CMS screen is reached through IndexActivity, which sets the device id the headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserLogin user = new UserLogin();
        user.setAccessToken("stand-in-cms-token-0001");
        user.setUserId("20001");
        LocalDao.getInstance().saveCmsUserInfo(user);
        return server;
    }

    public static void stop(StandInServer server) {
        // requests still under way are answered, and their answers delivered, in this test rather than the next
        int seen = -1;
        for (int i = 0, quiet = 0; i < 60 && quiet < 5; i++) {
            int now = server.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        System.clearProperty("galmelix.host");
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The CMS main screen, started as the floating CMS button starts it. */
    public static CmsMainAct openMain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CmsMainAct.Companion.launchCmsMainAct(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CmsMainAct.class, intent).setup().visible().get();
    }

    /** The fragment of the given class among the main screen's pages. */
    public static <T extends Fragment> T page(CmsMainAct act, Class<T> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Starts the activity that act started last (an Intent as the app built it), shown and laid out. */
    public static <T extends Activity> T next(Activity act, Class<T> type) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The data binding bound to a screen's main_container (the CMS screens bind their content so). */
    @SuppressWarnings("unchecked")
    public static <B extends ViewDataBinding> B binding(View root) {
        View main = root.getId() == R.id.main_container ? root : root.findViewById(R.id.main_container);
        return (B) DataBindingUtil.getBinding(main);
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d;
    }

    /** Types text into the dialog's field and taps its confirm button. */
    public static void confirmDialog(String text, int fieldId) {
        Dialog d = dialog();
        if (text != null) {
            ((EditText) d.findViewById(fieldId)).setText(text);
        }
        d.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the operation cell of a CmsBottomOperatorView (cells carry their operator as tag). */
    public static void operate(View optLayout, Object operator) {
        View cell = optLayout.findViewWithTag(operator);
        if (cell == null) {
            throw new AssertionError("no operation " + operator);
        }
        cell.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first RecyclerView under root. */
    public static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = list(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The item view at position of the first list under root, once the list has laid it out. */
    public static View item(View root, int position) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            RecyclerView rv = list(root);
            if (rv == null) {
                return false;
            }
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            found[0] = h == null ? null : h.itemView;
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no list item at " + position);
        }
        return found[0];
    }
}
