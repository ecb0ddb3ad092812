/*
 * Drives the art-filter step against a FakeSdkServer that answers set paths and lets the test look
 * up the request made to a path. The first test goes from the host through PENavigator and the
 * editor to the filter screen. There, the server lists one art filter with id 7, the screen
 * uploads the picture, and the server answers with a plain blue PNG in Base64. After the filter
 * result is handed back to the editor and confirmed, the host's saved file must be blue. The
 * second test opens the filter screen directly and checks that an upload answer without a picture
 * still lets the screen close.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.galmelix.hzx.pesdk.bean.PEResultBean;
import com.galmelix.hzx.pesdk.callback.PEEditResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.ui.procedure.PEFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Job: apply the server's art filter. The filter screen lists the server's art filters, sends the
 * picture with the first one's label, shows the picture the server sends back, and the editor
 * hands that picture to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class EditArtFilterJobTest {
    /**
     * A new server is made before every test and closed in tearDown, so the answers set in one
     * test do not carry into the next.
     */
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    private org.robolectric.android.controller.ActivityController<PEImageEditComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        // Runs in every teardown, whether or not the test built an editor screen.
        NavigatorTestAccess.release();
        server.close();
    }

    @Test
    public void firstArtFilter_isAppliedByTheServer_andHandedToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap filtered = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        filtered.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        filtered.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/ig-rs/artfilter/artFilterIcon", "{\"code\":200,\"message\":\"ok\",\"data\":{\"contentList\":["
                + "{\"id\":\"7\",\"iconName\":\"星空\",\"path\":\"" + server.baseUrl() + "icons/7.png\"}]}}");
        server.answer("/icons/7.png", png.toByteArray());
        // The upload reply carries the whole blue PNG as Base64 text in data.path; the final pixel
        // check depends on this picture and not on the red source.
        server.answer("/ig-rs/artfilter/uploadImage", "{\"code\":200,\"message\":\"ok\",\"data\":{\"path\":\""
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}}");
        PESdk.init(app, server.baseUrl(), "key");
        // The source is red, so a blue pixel at the end can only come from the server's reply.
        String src = PETestSupport.picture(app, "art-src.png", 60, 40, Color.RED);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot holder, because the anonymous callback may only capture effectively final
        // locals; it stays null until the callback fires.
        final PEResultBean[][] results = new PEResultBean[1][];
        ArrayList<String> paths = new ArrayList<>();
        paths.add(src);
        PENavigator.with(host).edit().load(paths).listen(new PEEditResultCallback() {
            @Override
            public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
                results[0] = resultBeans;
            }
        }).navigate();
        Intent editorIntent = shadowOf(host).getNextStartedActivity();
        screenController = Robolectric.buildActivity(PEImageEditComponent.class, editorIntent).setup();
        final PEImageEditComponent editor = screenController.get();
        final ShadowActivity editorShadow = shadowOf(editor);
        final ShadowActivity.IntentForResult[] filterRequest = new ShadowActivity.IntentForResult[1];
        // function(2) is asked again on each poll, because the editor may not be ready at first.
        // The loop ends once the started activity is the filter screen, with a limit of 30000.
        PETestSupport.await(() -> {
            editor.function(2);
            filterRequest[0] = editorShadow.getNextStartedActivityForResult();
            return filterRequest[0] != null && PEFilterActivity.class.getName().equals(filterRequest[0].intent.getComponent().getClassName());
        }, 30000);
        assertEquals(PEFilterActivity.class.getName(), filterRequest[0].intent.getComponent().getClassName());

        final PEFilterActivity filter = Robolectric.buildActivity(PEFilterActivity.class, filterRequest[0].intent).setup().get();
        // Waits until the filter screen has built its tabs before looking for the upload.
        PETestSupport.await(() -> ((com.google.android.material.tabs.TabLayout) filter.findViewById(R.id.filterTabLayout)).getTabCount() > 0, 15000);
        // the art tab opens first: the list comes from the server, then the picture goes up with label 7
        PETestSupport.await(() -> server.hit("/ig-rs/artfilter/uploadImage") != null
                && filter.findViewById(R.id.progressLayout).getVisibility() != android.view.View.VISIBLE, 15000);
        // The upload is a multipart body: the label field's value 7 sits on its own line between
        // CRLFs, matching the id in the icon list.
        assertTrue(server.hit("/ig-rs/artfilter/uploadImage").bodyText().contains("name=\"label\""));
        assertTrue(server.hit("/ig-rs/artfilter/uploadImage").bodyText().contains("\r\n7\r\n"));

        filter.findViewById(R.id.confirmIv).performClick();
        ShadowActivity filterShadow = shadowOf(filter);
        // Tapping confirm must set SCANNER_RESULT_CODE and name filter type 2 with id 7; the
        // defaults of 0 make a missing extra fail.
        assertEquals(PEImageEditComponent.SCANNER_RESULT_CODE, filterShadow.getResultCode());
        Intent filterResult = filterShadow.getResultIntent();
        assertEquals(2, filterResult.getIntExtra("FILTER_TYPE", 0));
        assertEquals(7, filterResult.getIntExtra("FILTER_ID", 0));

        // Hands the filter screen's result to the editor as if that screen had returned. Confirm
        // is then tapped on each poll until the host callback has filled results.
        editorShadow.receiveResult(filterRequest[0].intent, PEImageEditComponent.SCANNER_RESULT_CODE, filterResult);
        PETestSupport.await(() -> {
            editor.findViewById(R.id.confirm).performClick();
            return results[0] != null;
        }, 15000);
        Bitmap saved = BitmapFactory.decodeFile(results[0][0].getResultPath());
        assertNotNull(saved);
        // (30, 20) is the centre of the 60 x 40 picture.
        assertEquals(Color.BLUE, saved.getPixel(30, 20));
    }

    @Test
    public void artFilterAnsweredWithoutPicture_freesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap icon = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/ig-rs/artfilter/artFilterIcon", "{\"code\":200,\"message\":\"ok\",\"data\":{\"contentList\":["
                + "{\"id\":\"7\",\"iconName\":\"星空\",\"path\":\"" + server.baseUrl() + "icons/7.png\"}]}}");
        server.answer("/icons/7.png", png.toByteArray());
        // the server takes the picture but sends no result picture back
        server.answer("/ig-rs/artfilter/uploadImage", "{\"code\":200,\"message\":\"ok\"}");
        PESdk.init(app, server.baseUrl(), "key");
        String src = PETestSupport.picture(app, "art-none.png", 60, 40, Color.RED);
        // Opens the filter screen straight from an Intent with the source path and an empty
        // PicEditBean, without the host or the editor.
        Intent intent = new Intent(app, PEFilterActivity.class)
                .putExtra("srcPath", src)
                .putExtra("PIC_EDIT_BEAN", new com.galmelix.hzx.pesdk.bean.PicEditBean());

        final PEFilterActivity filter = Robolectric.buildActivity(PEFilterActivity.class, intent).setup().get();
        PETestSupport.await(() -> ((com.google.android.material.tabs.TabLayout) filter.findViewById(R.id.filterTabLayout)).getTabCount() > 0, 15000);
        // The wait needs both the recorded upload and a hidden progress layout, so the screen must
        // drop its busy state even with no picture in the reply.
        PETestSupport.await(() -> server.hit("/ig-rs/artfilter/uploadImage") != null
                && filter.findViewById(R.id.progressLayout).getVisibility() != android.view.View.VISIBLE, 15000);

        // the screen is not left busy: 取消 closes it
        filter.findViewById(R.id.cancelIv).performClick();
        assertTrue(filter.isFinishing());
    }
}
