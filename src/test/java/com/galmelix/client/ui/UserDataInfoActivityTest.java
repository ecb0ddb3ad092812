/*
 * Drives the own-profile screens under Robolectric with a StandInSession that is started and
 * signed in before each test and stopped after it. Each screen is opened through its own static
 * starter on a bare host Activity, and the real screen is then built from the intent the starter
 * produced, so its extras are exercised. The nickname and gender editors are opened for a result.
 * The tests build the editor from that intent, act on it, and hand its result intent back to the
 * profile with receiveResult. Server calls are checked with awaitRequest and slow UI changes with
 * StandInSession.await.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.user.SettingNameActivity;
import com.galmelix.client.ui.user.TakeGoodsAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Edit the own profile: the nickname and the gender are changed on their own screens, saved on the
 * server and handed back to the profile; the addresses open from their row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataInfoActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() {
        // A plain Activity serves only as the caller whose next started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDataInfoActivity.startActivity(host);
        UserDataInfoActivity profile = Robolectric.buildActivity(UserDataInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.et_mine_ZiLiao_Name);
        // The profile fills in from a server answer, so later clicks are made only after the
        // nickname has appeared.
        assertTrue(StandInSession.await(() -> "测试用户".contentEquals(name.getText())));

        name.performClick();
        // The name row starts SettingNameActivity for a result; asked keeps the request intent,
        // which is needed to hand the result back.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SettingNameActivity.class.getName(), asked.intent.getComponent().getClassName());
        SettingNameActivity edit = Robolectric.buildActivity(SettingNameActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(R.id.tv_user_name)).setText("晨雾画者");
        // The right text button in the action bar saves the entered name.
        edit.findViewById(R.id.action_bar_right_btn_text).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/member/updateNike");
        assertNotNull(sent);
        // The request carries the signed-in member's id and the new name under the key "nike".
        assertEquals("10001", sent.params.get("id"));
        assertEquals("晨雾画者", sent.params.get("nike"));
        // The editor finishes with RESULT_OK only after the server has answered, so this waits for
        // the finish before reading the code.
        assertTrue(StandInSession.await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The editor's result intent is passed back by hand, and the profile takes the new name
        // from it.
        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("晨雾画者", name.getText().toString());
    }

    @Test
    public void aChosenGenderIsSavedAndShownOnTheProfile() {
        // The member info is reseeded with sex "1", which the profile is expected to show as 男 and
        // the gender screen as the man option checked.
        session.server.seed("ig-rs/member/getMyInfo",
                "{\"member\":{\"uId\":\"10001\",\"id\":\"10001\",\"nike\":\"测试用户\",\"sex\":\"1\"}}");
        // An empty object is enough for the update to count as accepted in this test.
        session.server.seed("member-api/member/updateInfo", "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDataInfoActivity.startActivity(host);
        UserDataInfoActivity profile = Robolectric.buildActivity(UserDataInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView sex = profile.findViewById(R.id.sexTv);
        assertTrue(StandInSession.await(() -> "男".contentEquals(sex.getText())));

        profile.findViewById(R.id.sexRl).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UserGenderActivity.class.getName(), asked.intent.getComponent().getClassName());
        UserGenderActivity gender = Robolectric.buildActivity(UserGenderActivity.class, asked.intent).setup().get();
        // The current sex travels in the intent, so the man icon is checked on arrival.
        assertEquals(View.VISIBLE, gender.findViewById(R.id.manIv).getVisibility());
        gender.findViewById(R.id.womanRl).performClick();

        StandInServer.Recorded sent = session.awaitRequest("member-api/member/updateInfo");
        assertNotNull(sent);
        // Choosing the woman row sends sex "2"; the icons swap at once.
        assertEquals("2", sent.params.get("sex"));
        assertEquals(View.VISIBLE, gender.findViewById(R.id.womanIv).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.manIv).getVisibility());
        // The result intent is set only after the server answers, hence the wait.
        assertTrue(StandInSession.await(() -> shadowOf(gender).getResultIntent() != null));

        shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
        // The profile maps the returned value back to 女.
        assertEquals("女", sex.getText().toString());
    }

    @Test
    public void aRefusedGenderKeepsTheSavedOneChecked() {
        // seedRaw gives the full response body as written, with a resHeader code of fail and a
        // message.
        session.server.seedRaw("member-api/member/updateInfo",
                "{\"resHeader\":{\"code\":\"fail\",\"message\":\"稍后再试\"},\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The gender screen is opened directly with a title and current sex "1", without the
        // profile.
        UserGenderActivity.launchForResult(host, "性别", "1");
        UserGenderActivity gender = Robolectric.buildActivity(UserGenderActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        gender.findViewById(R.id.womanRl).performClick();

        assertNotNull(session.awaitRequest("member-api/member/updateInfo"));
        // The server's message is shown as a toast, and the check mark stays on the sex the member
        // already had.
        assertTrue(StandInSession.await(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, gender.findViewById(R.id.manIv).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.womanIv).getVisibility());
    }

    @Test
    public void theGenderScreenOpensForAMemberWithoutAGender() {
        // The member has no sex field at all.
        session.server.seed("ig-rs/member/getMyInfo",
                "{\"member\":{\"uId\":\"10001\",\"id\":\"10001\",\"nike\":\"测试用户\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDataInfoActivity.startActivity(host);
        UserDataInfoActivity profile = Robolectric.buildActivity(UserDataInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.et_mine_ZiLiao_Name);
        assertTrue(StandInSession.await(() -> "测试用户".contentEquals(name.getText())));

        profile.findViewById(R.id.sexRl).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UserGenderActivity.class.getName(), asked.intent.getComponent().getClassName());
        UserGenderActivity gender = Robolectric.buildActivity(UserGenderActivity.class, asked.intent).setup().get();
        // With no sex known, none of the three options is checked.
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.manIv).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.womanIv).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.keepSecretIv).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void theAddressRowOpensTheAddresses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDataInfoActivity.startActivity(host);
        UserDataInfoActivity profile = Robolectric.buildActivity(UserDataInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.et_mine_ZiLiao_Name);
        assertTrue(StandInSession.await(() -> "测试用户".contentEquals(name.getText())));
        View address = profile.findViewById(R.id.relative_address);
        assertEquals(View.VISIBLE, address.getVisibility());

        address.performClick();
        // The addresses open with a plain start, not for a result.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TakeGoodsAddressActivity.class.getName(), next.getComponent().getClassName());
    }
}
