/*
 * Runs NetTool's form POST and its several GET helpers against StubServers, checking that each way
 * of fetching the same page yields the same text and that a missing path gives null.
 */
package com.galrovel.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StubServers;

@RunWith(RobolectricTestRunner.class)
public class NetToolTest {

	static final String PAGE = "http://cdkey.example/activity/index.html", MISSING = "http://cdkey.example/missing";

	@Test
	public void formPostAndGets() throws Exception {
		StubServers.start();
		Map<String, String> form = new LinkedHashMap<>();
		form.put("gameid", "1024");
		form.put("channelid", "2001");
		form.put("ver", "1.0.0");
		String open = "http://cdkey.example/cdkey3/api_android_open.php";
		// The LinkedHashMap keeps the form fields in a fixed order; the open endpoint answers the
		// text "1".
		assertEquals("1", NetTool.getTextContent(NetTool.sendPostRequest(open, form, "UTF-8"), "UTF-8"));
		assertNull(NetTool.sendPostRequest(MISSING, form, "UTF-8"));

		String page = NetTool.getTextContent2(PAGE, "UTF-8");
		assertTrue(page, page.contains("公告"));
		// getContent, getContentImputStream and getImage must match getTextContent2; getImage
		// gives raw bytes, compared with the page's UTF-8 encoding.
		assertEquals(page, NetTool.getTextContent(NetTool.getContent(PAGE), "UTF-8"));
		assertEquals(page, NetTool.getTextContent(NetTool.getContentImputStream(PAGE, "UTF-8"), "UTF-8"));
		assertArrayEquals(page.getBytes(StandardCharsets.UTF_8), NetTool.getImage(PAGE));
		assertNull(NetTool.getTextContent2(MISSING, "UTF-8"));
		assertNull(NetTool.getContent(MISSING));
		assertNull(NetTool.getImage(MISSING));
	}
}
