/*
 * Checks JsonParser under Robolectric on literal reply strings only; no server or screen is
 * started. getData picks the data member out of a reply body, and parse and parsePage turn text
 * into beans or pages. stringToJsonResultPage builds a JsonResult whose data is a page. A chat
 * message's toString text is read back into the same message. Each test stands alone and shares
 * only the PAGE text.
 */
package com.hx.o2o.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hx.o2o.framework.bean.chat.MessageDataText;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.system.SystemMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reply form the app reads: {"ok", "message", "data"}, with a page as data for lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

	/**
	 * Page two of three, with one record per page. Its single item has sendTime in epoch
	 * milliseconds and an unknownField that the bean lacks, so the parse must skip members it
	 * cannot map.
	 */
	private static final String PAGE = "{\"currentPage\":2,\"onePageCount\":1,\"countRecord\":3,\"countPage\":3,"
			+ "\"list\":[{\"title\":\"t1\",\"sendTime\":86400000,\"unknownField\":1}]}";

	@Test
	public void getDataGivesTheDataMemberThatParseReads() {
		String body = "{\"ok\":true,\"message\":null,\"data\":{\"regionId\":7,\"regionName\":\"上海\",\"extra\":\"x\"}}";

		// getData's result goes straight into parse, so the two must agree on the form of the data
		// text. The extra member in the data is ignored.
		SystemRegion region = JsonParser.parse(JsonParser.getData(body), SystemRegion.class);

		assertEquals(Integer.valueOf(7), region.getRegionId());
		assertEquals("上海", region.getRegionName());
	}

	@Test
	public void getDataIsNullWithoutDataAndTheTextOfAString() {
		// A JSON null for data and a missing data member both give null.
		assertNull(JsonParser.getData("{\"ok\":false,\"message\":\"no_login\",\"data\":null}"));
		assertNull(JsonParser.getData("{\"ok\":false}"));
		// A string data member comes back as its bare text, without quotes.
		assertEquals("abc", JsonParser.getData("{\"ok\":true,\"data\":\"abc\"}"));
	}

	@Test
	public void parsePageReadsTheListAsBeans() {
		Page<SystemMsg> page = JsonParser.parsePage(PAGE, SystemMsg.class);

		assertEquals(3, page.getCountPage());
		assertEquals(2, page.getCurrentPage());
		assertEquals(1, page.getList().size());
		assertEquals("t1", page.getList().get(0).getTitle());
		// sendTime is read from a number of milliseconds into a Date, so getTime returns the same
		// value.
		assertEquals(86400000L, page.getList().get(0).getSendTime().getTime());
	}

	@Test
	public void parseGivesNullForTextThatIsNotJson() {
		// Text that is not JSON, and null input, give null rather than an exception.
		assertNull(JsonParser.parse("not json", SystemRegion.class));
		assertNull(JsonParser.parsePage(null, SystemMsg.class));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void stringToJsonResultPageReadsOkMessageAndPage() {
		// Here ok is the string "true" and below it is the boolean false, so isOk must work with
		// both forms.
		JsonResult ok = JsonParser.stringToJsonResultPage("{\"ok\":\"true\",\"message\":\"done\",\"data\":" + PAGE + "}",
				SystemMsg.class);

		assertTrue(ok.isOk());
		assertEquals("done", ok.getMessage());
		Page<SystemMsg> page = (Page<SystemMsg>) ok.getData();
		assertEquals("t1", page.getList().get(0).getTitle());

		// With no data member, the result still carries ok and message, and getData is null.
		JsonResult failed = JsonParser.stringToJsonResultPage("{\"ok\":false,\"message\":\"失败\"}", SystemMsg.class);

		assertFalse(failed.isOk());
		assertEquals("失败", failed.getMessage());
		assertNull(failed.getData());
	}

	@Test
	public void aChatMessageIsReadBackFromTheTextItIsSentAs() {
		MessageDataText sent = new MessageDataText();
		sent.setType("MESSAGE");
		sent.setMessage("你好 \"quoted\"");

		// Round trip: toString is the wire form of a MessageDataText, and the quotes inside the
		// message check that they are escaped and read back.
		MessageDataText read = JsonParser.parse(sent.toString(), MessageDataText.class);

		assertEquals("MESSAGE", read.getType());
		assertEquals("你好 \"quoted\"", read.getMessage());
	}
}
