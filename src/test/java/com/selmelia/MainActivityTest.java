/*
 * Drives MainActivity end to end through Device.launch against a MediaServer that serves a
 * temporary folder. Each test starts from two seeded catalogs, vip and app, each with four items
 * where only item 2 is Top. PNGs of distinct sizes are seeded too, so the sizes Device.describe
 * reports show which feed and which banner file reached each view. Tests compare the rendered
 * rows, image names or sizes, dialogs, and the VIEW intents that taps start, read through opened.
 * The server starts in serve and stops in stop, which also clears the proxy properties it set.
 */
package com.selmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The first slot is the brand folder (one or two) and the second is the banner size; the three
	 * files differ in size (32x6, 32x7, 48x9), so an asserted size names the file that was chosen.
	 */
	private static final String BANNERS = "media/MoblieImages/%s_android/SurvivalEnglish/banner_%s.png";

	@Rule
	public TemporaryFolder media = new TemporaryFolder();
	private MediaServer server;

	@Before
	public void serve() throws Exception {
		catalog("vip", "vip", 4);
		catalog("app", "app", 4);
		// 8x6 marks the header image (pic768x730) and 4x3 the row thumbnails (pic100x68), so each
		// row's first word tells header from list row.
		image("img/top.png", 8, 6);
		image("img/thumb.png", 4, 3);
		image(String.format(BANNERS, "two", "320x60"), 32, 6);
		image(String.format(BANNERS, "one", "320x60"), 32, 7);
		image(String.format(BANNERS, "one", "480x90"), 48, 9);
		server = new MediaServer(media.getRoot());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void onlineStartShowsTheAlternateBrandsFeed() throws Exception {
		// An empty language reads the vip catalog: the header is the one Top item, then items 1 to
		// 4 follow; with pages of three, item 4 shows that page 2 was also fetched.
		MainActivity activity = Device.launch("", false);
		assertEquals(Arrays.asList("8x6 \"vip 2\" \"about vip 2\"", "4x3 \"vip 1\" \"about vip 1\"",
				"4x3 \"vip 2\" \"about vip 2\"", "4x3 \"vip 3\" \"about vip 3\"",
				"4x3 \"vip 4\" \"about vip 4\""), Device.rows(activity));
		assertEquals("vip_320", Device.describe(activity.findViewById(R.id.imageView1)));
		assertEquals("32x6", Device.describe(activity.findViewById(R.id.imageView2)));
		assertFalse(activity.myDialog.isShowing());
	}

	@Test
	public void aFeedThatFailsToLoadClosesTheDialogAndShowsNoList() throws Exception {
		// Without vip.json, MediaServer answers both the List and the GetTop requests with 404.
		new File(media.getRoot(), "vip.json").delete();
		MainActivity activity = Device.launch("", false);
		assertFalse(activity.myDialog.isShowing());
		assertNull(activity.getListView().getAdapter());
	}

	/**
	 * w480dp selects the 480 logo resource and the one/480x90 banner file, which is 48x9.
	 */
	@Test
	@Config(qualifiers = "w480dp")
	public void brandOneReadsItsOwnFeedLogoAndBanner() throws Exception {
		MainActivity activity = Device.launch("selmeLIA", false);
		assertEquals(Arrays.asList("8x6 \"app 2\" \"about app 2\"", "4x3 \"app 1\" \"about app 1\"",
				"4x3 \"app 2\" \"about app 2\"", "4x3 \"app 3\" \"about app 3\"",
				"4x3 \"app 4\" \"about app 4\""), Device.rows(activity));
		assertEquals("logo_480x66", Device.describe(activity.findViewById(R.id.imageView1)));
		assertEquals("48x9", Device.describe(activity.findViewById(R.id.imageView2)));
	}

	@Test
	public void headerTapOpensTheTopVideoOnlyWhenItIsAWebUrl() throws Exception {
		MainActivity activity = Device.launch("", false);
		ListView list = activity.getListView();
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("http://v.example/vip/2.mp4", opened(activity));
		// json holds the Top array; after a switch to a non-web scheme, and again once VideoUrl is
		// removed, the header tap must start nothing.
		activity.json.getJSONObject(0).put("VideoUrl", "rtsp://v.example/vip/2");
		list.getAdapter().getView(0, null, list).performClick();
		assertNull(opened(activity));
		activity.json.getJSONObject(0).remove("VideoUrl");
		list.getAdapter().getView(0, null, list).performClick();
		assertNull(opened(activity));
	}

	@Test
	public void rowTapOpensThatRowsVideoOnlyWhenItIsAWebUrl() throws Exception {
		MainActivity activity = Device.launch("", false);
		// The header sits at position 0, so position n is catalog item n.
		assertEquals("http://v.example/vip/1.mp4", tapRow(activity, 1));
		assertEquals("http://v.example/vip/4.mp4", tapRow(activity, 4));
		// mylist index 1 is item 2, which is shown at position 2.
		activity.mylist.get(1).put("VideoUrl", "market://details?id=vip");
		assertNull(tapRow(activity, 2));
	}

	@Test
	public void bannerTapOpensTheBrandsPromoPage() throws Exception {
		MainActivity activity = Device.launch("", false);
		activity.findViewById(R.id.imageView2).performClick();
		assertEquals("http://www.lessons-two.example/program/linkage_page/mobile/index.asp"
				+ "?f=mobile_promo&popup=no&fromwhere=8ZERMO64N8", opened(activity));
		// Brand one is spelled with different case here and in the brand-one test, so the brand
		// match is expected to ignore case.
		activity = Device.launch("SelmeLia", false);
		activity.findViewById(R.id.imageView2).performClick();
		assertEquals("http://www.lessons-one.example/webinar/mobile/index.asp"
				+ "?f=mobile_Traffic&pop=no%20&fromwhere=9vBh1rsZkv", opened(activity));
	}

	@Test
	public void offlineStartShowsTheBundledBannerAndTheMessageInTheBrandsScript() throws Exception {
		MainActivity activity = Device.launch("", true);
		// Offline, the progress dialog is never created at all.
		assertNull(activity.myDialog);
		assertEquals("ban_320x60", Device.describe(activity.findViewById(R.id.imageView2)));
		// One placeholder row with empty texts and no image.
		assertEquals(Arrays.asList("no image \"\" \"\""), Device.rows(activity));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("目前无法侦测到可用网络，请先开启Wi-Fi/3G网络服务功能", shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's dismissal run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());

		activity = Device.launch("SelmeLia", true);
		assertEquals("out_320x60", Device.describe(activity.findViewById(R.id.imageView2)));
		assertEquals("目前無法偵測到可用網路，請先開啟Wi-Fi/3G網路服務功能",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void jsonReloadsBothPagesIntoTheRowsThatTapsOpen() throws Exception {
		MainActivity activity = Device.launch("", false);
		catalog("vip", "new", 5);
		activity.json();
		// The header still shows vip 2, so json() is expected to reload only the list pages; the
		// five new items take page 1 (items 1-3) and page 2 (items 4-5).
		assertEquals(Arrays.asList("8x6 \"vip 2\" \"about vip 2\"", "4x3 \"new 1\" \"about new 1\"",
				"4x3 \"new 2\" \"about new 2\"", "4x3 \"new 3\" \"about new 3\"",
				"4x3 \"new 4\" \"about new 4\"", "4x3 \"new 5\" \"about new 5\""), Device.rows(activity));
		assertEquals("http://v.example/new/5.mp4", tapRow(activity, 5));

		activity = Device.launch("SelmeLia", false);
		activity.json();
		// Header plus the four app items.
		assertEquals(5, activity.getListView().getAdapter().getCount());
	}

	private void catalog(String appid, String name, int count) throws Exception {
		JSONArray items = new JSONArray();
		for (int i = 1; i <= count; i++) {
			// MediaServer ignores the hosts in these URLs and looks up only the path under the
			// folder.
			items.put(new JSONObject().put("Title", name + " " + i)
					.put("Description", "about " + name + " " + i)
					.put("VideoUrl", "http://v.example/" + name + "/" + i + ".mp4")
					.put("Images", new JSONObject().put("pic100x68", "http://i.example/img/thumb.png")
							.put("pic768x730", "http://i.example/img/top.png"))
					.put("Top", i == 2));
		}
		Files.write(new File(media.getRoot(), appid + ".json").toPath(),
				items.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void image(String path, int width, int height) throws Exception {
		File file = new File(media.getRoot(), path);
		file.getParentFile().mkdirs();
		// A blank image; only its dimensions matter to describe.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	private static String tapRow(MainActivity activity, int position) {
		ListView list = activity.getListView();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return opened(activity);
	}

	/** The web page that the last tap opened, or null. */
	private static String opened(MainActivity activity) {
		// Robolectric removes the intent it returns, so each call sees only activities started
		// since the previous call.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
