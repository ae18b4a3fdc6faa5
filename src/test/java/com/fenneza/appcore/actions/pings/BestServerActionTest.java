/*
 * Tests how BestServerAction picks a server. After app start, the chosen server is one of the
 * configured list and both listed addresses were requested. With custom lists, pingPlus and
 * pingMin change the ranking, a lone server is picked even if unreachable, and an empty list
 * leaves the default server current.
 */
package com.fenneza.appcore.actions.pings;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.appcore.dagger.ServersProviderImpl;
import com.fenneza.core.models.response.ServerResponse.ServerAddress;
import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BestServerActionTest
{
	/**
	 * Builds a server entry with the two ping adjustments that the ranking uses.
	 */
	private static ServerAddress server(String address, int pingPlus, int pingMin)
	{
		ServerAddress server = new ServerAddress(address);
		server.pingPlus = pingPlus;
		server.pingMin = pingMin;
		return server;
	}

	/** The server that BestServerAction picks from the list, as it reports it and stores it. */
	private static ServerAddress best(ServersProvider provider, ServerAddress... servers)
	{
		provider.setServers(Arrays.asList(servers));
		// A one-element array lets the lambda store the picked server, since a lambda can capture
		// only effectively final locals.
		ServerAddress[] picked = new ServerAddress[1];
		new BestServerAction(provider, server -> picked[0] = server).execute(null);
		Host.waitFor(() -> picked[0] != null);
		// The reported server must be the same object the provider now holds as current.
		assertSame(picked[0], provider.getCurrentServer());
		return picked[0];
	}

	@Test
	public void theSplashPingsTheConfigsServersAndPicksOne() throws IOException
	{
		Host.serverUp();
		int before = Host.serverLog().length();
		Host.startApp();
		ServersProvider provider = ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider();
		assertTrue(provider.getServers().contains(provider.getCurrentServer()));
		String log = Host.serverLog().substring(before);
		assertTrue(log.contains("cdn.images.example /a/\n") && log.contains("cdn.images.example /b/"));
	}

	@Test
	public void pingPlusAndPingMinRankTheServersASingleOneIsTakenUnpingedAndNoneKeepsTheCurrent() throws IOException
	{
		Host.serverUp();
		String a = "http://cdn.images.example/a/", b = "http://cdn.images.example/b/";
		// Both addresses reach the same host, so the adjustments decide the pick: pingPlus 100000
		// puts the first server behind the second.
		ServerAddress slowed = server(a, 100_000, 0), other = server(b, 0, 0);
		assertSame(other, best(new ServersProviderImpl(), slowed, other));

		// The second server gets pingPlus -100000, yet the first one is expected to win with its
		// pingMin of 100000.
		ServerAddress underItsMin = server(a, 0, 100_000), ranksFaster = server(b, -100_000, 0);
		assertSame(underItsMin, best(new ServersProviderImpl(), underItsMin, ranksFaster));

		ServerAddress unreachable = server("http://127.0.0.1:1/", 0, 0);
		assertSame(unreachable, best(new ServersProviderImpl(), unreachable));

		ServersProvider withoutList = new ServersProviderImpl();
		withoutList.setDefaultServer(other);
		assertSame(other, best(withoutList));
	}
}
