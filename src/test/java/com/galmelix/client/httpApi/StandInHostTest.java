package com.galmelix.client.httpApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import stubs.server.StandInServer;

/**
 * The host setting points every address the app reads at the stand-in server, and a signed-in
 * session reaches it with the user headers. Written against what compiles this session: the
 * app's HttpEngine, BaseApi and header interceptors do not compile yet, so the calls below are two
 * declarations as HttpService and CmsRestDao make them, sent on the address IGalleryBaseApi and
 * IGalleryCmsBaseApi read.
 */
public class StandInHostTest {

    interface Calls {
        @POST("member-api/member/login")
        Call<JsonNode> login(@Body Map<String, String> inputVo);

        @FormUrlEncoded
        @POST("ig-rs/equ/list")
        Call<JsonNode> equipments(@Header("uToken") String uToken, @Header("uId") String uId, @Field("uId") String uIdField);

        @PUT("user/login/centralized/control")
        Call<JsonNode> cmsLogin(@Header("Authorization") String igalleryToken, @Query("phone") String phone);
    }

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private Calls calls(String base) {
        return new Retrofit.Builder().baseUrl(base).client(new OkHttpClient())
                .addConverterFactory(JacksonConverterFactory.create()).build().create(Calls.class);
    }

    @Test
    public void everyBaseAddressLeadsToTheStandInKeepingItsPath() {
        assertEquals(server.baseUrl(), EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE));
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE));
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.getTaskForceBaseUrl());
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.getUserDomain());
    }

    @Test
    public void withoutTheSettingTheAddressesAreTheOnesTheCodeNames() {
        assumeTrue(System.getenv("GALMELIX_HOST") == null);
        System.clearProperty("galmelix.host");
        assertEquals("https://sit.gateway.example/api/", EnvironmentManager.getTaskForceBaseUrl());
        assertEquals(Constant.SERVER_CMS_IP_WEBSITE, EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE));
    }

    @Test
    public void signedInSessionSendsTheUserHeadersAndReadsTheSeededAnswers() throws Exception {
        Calls main = calls(EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE));
        Map<String, String> inputVo = new LinkedHashMap<>();
        inputVo.put("phoneNo", "13800000001");
        inputVo.put("password", "galmelix123");
        inputVo.put("phoneCode", "86");
        JsonNode login = main.login(inputVo).execute().body();
        assertEquals("success", login.path("resHeader").path("code").asText());
        String uToken = login.path("data").path("member").path("uToken").asText();
        String uId = login.path("data").path("member").path("uId").asText();

        JsonNode frames = main.equipments(uToken, uId, uId).execute().body();
        assertEquals("AA:BB:CC:00:00:01", frames.path("data").path("equs").path(0).path("macId").asText());
        StandInServer.Recorded sent = server.last("ig-rs/equ/list");
        assertEquals("stand-in-utoken-0001", sent.header("uToken"));
        assertEquals("10001", sent.header("uId"));

        Calls cms = calls(EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE));
        JsonNode cmsUser = cms.cmsLogin(uToken, "13800000001").execute().body();
        assertEquals(200, cmsUser.path("code").asInt());
        assertEquals("stand-in-cms-token-0001", cmsUser.path("data").path("accessToken").asText());
        assertNotNull(server.last("/api/user/login/centralized/control"));
    }
}
