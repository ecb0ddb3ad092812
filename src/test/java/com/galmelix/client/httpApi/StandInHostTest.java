/*
 * Checks, without Robolectric, how EnvironmentManager rewrites base addresses: with the
 * galmelix.host property set, each address is moved onto the server's base URL with its own path
 * kept, and with the property cleared the addresses come back as written.
 */
package com.galmelix.client.httpApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The host setting points every address the app reads at the stand-in server, keeping its path; unset, the
 * addresses are the ones the code names.
 */
public class StandInHostTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Set for every test; the second test clears it again to check the unset case.
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void everyBaseAddressLeadsToTheStandInKeepingItsPath() {
        assertEquals(server.baseUrl(), EnvironmentManager.overrideHost(Constant.SERVER_IP_WEBSITE));
        // The CMS address keeps its "api/" path on the new host.
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE));
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.getTaskForceBaseUrl());
        assertEquals(server.baseUrl() + "api/", EnvironmentManager.getUserDomain());
    }

    @Test
    public void withoutTheSettingTheAddressesAreTheOnesTheCodeNames() {
        // Skipped rather than failed whenever the GALMELIX_HOST environment variable is set.
        assumeTrue(System.getenv("GALMELIX_HOST") == null);
        // Removes the property setUp set, so only the built-in addresses remain.
        System.clearProperty("galmelix.host");
        assertEquals("https://sit.gateway.example/api/", EnvironmentManager.getTaskForceBaseUrl());
        // With no setting, overrideHost returns its input unchanged.
        assertEquals(Constant.SERVER_CMS_IP_WEBSITE, EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE));
    }
}
