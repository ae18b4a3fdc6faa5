/*
 * Parses server JSON with Gson into ServerResponse and SearchResponse and checks what the getters
 * build from it: wallpapers joined from parallel per-field arrays, the ad interval, the default
 * server's ping values and URL templates, and the ad states that EAdsHelperWhenShow reads from the
 * server's words.
 */
package com.fenneza.core.models.response;

import com.fenneza.core.models.Wallpaper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerResponseTest
{
	private static String fields(List<Wallpaper> wallpapers)
	{
		// Renders each wallpaper as "id:up/down XxY@pos" and joins them with ", ", so a whole list
		// is compared as one string.
		return wallpapers.stream().map(w -> w.mId + ":" + w.mUp + "/" + w.mDown + " " + w.mX + "x" + w.mY + "@" + w.mPos)
				.collect(Collectors.joining(", "));
	}

	@Test
	public void configJoinsTheParallelListsDroppingIncompleteEntries()
	{
		ServerResponse config = new Gson().fromJson("{'default_server':{'adres':'http://s/a/','ping+':20,'pring<':50,"
				+ "'img_list':'http://s/a/t/[ID].jpg','search':'http://s/q?f=[SZUK]'},'reklama_full_ilosc':'x',"
				+ "'new_ListaId':[1,2,3,4],'new_KciukZa':[5,null,7,8],'new_KciukPrzeciw':[0,1,2,3],"
				+ "'new_X':[10,20,30,40],'new_Y':[11,21,31],'new_poz':[50,60,70,80]}", ServerResponse.class);

		// Only ids 1 and 3 are expected: id 2 has null in new_KciukZa, and id 4 has no fourth
		// entry because new_Y holds only three values; id 1 then takes index 0 of each array,
		// giving 5/0, 10x11 and 50.
		assertEquals("1:5/0 10x11@50, 3:7/2 30x31@70", fields(config.getNewWallpapers()));
		// reklama_full_ilosc holds the non-numeric 'x', and the interval is expected to come out
		// as 0.
		assertEquals(0, config.getFullAdsInterval());
		ServerResponse.ServerAddress server = config.defaultServer;
		assertEquals(20, server.pingPlus);
		assertEquals(50, server.pingMin);
		// The [ID] placeholder in img_list is replaced by the given id, 42.
		assertEquals("http://s/a/t/42.jpg", server.getWallpaperThumb(42));
		// The [SZUK] placeholder in search is replaced by the query text.
		assertEquals("http://s/q?f=snow", server.getSearchAddress("snow"));
	}

	@Test
	public void searchResultsTakeZeroForMissingLists()
	{
		SearchResponse found = new Gson().fromJson("{'ListaId':[7,8],'KciukZa':[1,2],'X':[30,40],'poz':[5,6]}", SearchResponse.class);
		// KciukPrzeciw and Y are absent here, so each entry is expected to take 0 for them; id 7
		// becomes 7:1/0 30x0@5.
		assertEquals("7:1/0 30x0@5, 8:2/0 40x0@6", fields(found.getWallpapers()));
		// An empty object is expected to give an empty list, not null or an exception.
		assertTrue(new Gson().fromJson("{}", SearchResponse.class).getWallpapers().isEmpty());
	}

	@Test
	public void adStatesComeFromTheServersWords()
	{
		// The match ignores case ("PO", "False"), and "brak", an unknown word and null all give
		// NONE.
		assertEquals(Arrays.asList(EAdsHelperWhenShow.BEFORE, EAdsHelperWhenShow.AFTER, EAdsHelperWhenShow.NONE,
				EAdsHelperWhenShow.ON, EAdsHelperWhenShow.OFF, EAdsHelperWhenShow.NONE, EAdsHelperWhenShow.NONE),
				Arrays.asList("przed", "PO", "brak", "true", "False", "later", null).stream()
						.map(EAdsHelperWhenShow::fromString).collect(Collectors.toList()));
	}
}
