/*
 * Shows a list of media items fetched as JSON from a web service, with a featured item as the list
 * header, a logo and a bottom banner; tapping an item or the header opens its video URL. A saved
 * language equal to "SelmeLia", ignoring case, selects one set of URLs and images, and any other
 * value, including the empty default, selects the other. With a connection, a worker thread runs
 * header then getData, and then list and Display run on the UI thread, since list binds the mylist
 * that getData fills. Without one, noWifi shows bundled banners, a blank row and an alert.
 */
package com.selmelia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ListActivity {
	/**
	 * json holds the GetTop array, whose first entry the header click listener reads again at tap
	 * time; jsons and json2 hold pages one and two of the media list.
	 */
	JSONArray json, jsons, json2;
	ProgressDialog myDialog;
	ImageView imageView2;
	/**
	 * Rows built by getData or json, one map per media item with keys id, Title, Description, img
	 * and VideoUrl; written on the worker thread, then read by list and the item click listener on
	 * the UI thread.
	 */
	ArrayList<HashMap<String, Object>> mylist;
	/**
	 * Hands the downloaded banner from RequestBottomImageTask's background step to its
	 * onPostExecute.
	 */
	Bitmap bottomBitmap;
	/**
	 * A Language created in onCreate whose value comes only from the saved preference; every brand
	 * choice in this class reads it.
	 */
	Language globalVar;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalVar = new Language();
			// A missing preference yields the empty string, which the brand checks treat like any
			// value other than SelmeLia, selecting the alternate set.
			SharedPreferences preferences = getSharedPreferences("language", MODE_PRIVATE);
			String language = preferences.getString("language", "");
				
			globalVar.setLanguage(language);
		setContentView(R.layout.activity_main);
		Wifi check = new Wifi();
		Boolean conn1 = check.checkNow(getApplicationContext());
		// Only a true result from the connection check fetches data; otherwise noWifi fills the
		// screen from bundled images.
		if (conn1) {
			myDialog = new ProgressDialog(this);
			// The banner click listener is attached before any download, so taps work while data
			// is still loading.
			ImageOnclick();
			// load the JSON data in the background while showing progress
			myDialog = ProgressDialog.show(this,
					"\u8f09\u5165\u4e2d", "loading", true,
					false);
			// Network work runs on a plain thread because it blocks; list and Display touch views,
			// so they are posted back with runOnUiThread after header and getData finish.
			new Thread() {
				public void run() {
					try {
						header();
						getData();
						runOnUiThread(new Runnable() {
							public void run() {
								list();
								Display();
								myDialog.dismiss();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally dismissal also runs when header or getData throws, so the
						// progress dialog does not stay on screen after a failed fetch.
						myDialog.dismiss();
					}
				}
			}.start();
		} else {
			noWifi();
		}

	}

	/**
	 * Tapping the bottom banner opens one of two fixed web pages, chosen by the language value at
	 * tap time rather than when the listener is attached.
	 */
	public void ImageOnclick() {
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
					Uri uri = Uri
							.parse("http://www.lessons-one.example/webinar/mobile/index.asp?f=mobile_Traffic&pop=no%20&fromwhere=9vBh1rsZkv");
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
				} else {
					Uri uri = Uri
							.parse("http://www.lessons-two.example/program/linkage_page/mobile/index.asp?f=mobile_promo&popup=no&fromwhere=8ZERMO64N8");
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
				}
			}

		});
	}

	/**
	 * Runs on the worker thread: fetches the GetTop array, fills a header view with the first
	 * entry's title, description and large picture, and adds it to the list as a non-selectable
	 * header. It runs before list sets the adapter, an order that older ListView versions require
	 * for header views.
	 */
	public void header() {
		ListView listView = getListView();
		String title = "";
		String text = "";
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia"))
			json = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/GetTop?appid=app");
		else
			json = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/GetTop?appid=vip");
		// If Title or Description is missing, the text views get whatever was read before the
		// failure, for example an empty title and text when entry 0 has no Title.
		try {
			title = json.getJSONObject(0).getString("Title").toString();
			text = json.getJSONObject(0).getString("Description").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.header, null);
		// The video URL is read at tap time from json; a JSONException leaves url empty, Uri.parse
		// gives no scheme, and isWebUri ends the tap without opening anything.
		header.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = "";
				try {
					url = json.getJSONObject(0).getString("VideoUrl")
							.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Uri uri = Uri.parse(url);
				if (!isWebUri(uri)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
			}
		});
		TextView textView1 = (TextView) header.findViewById(R.id.textView1);
		TextView textView2 = (TextView) header.findViewById(R.id.textView2);
		ImageView imgViewAtListTop = (ImageView) header
				.findViewById(R.id.imageViewTop);
		// The header picture is downloaded synchronously on this thread; a failed download gives a
		// null bitmap, and the title and description are still set.
		try {
			String imageURL = json.getJSONObject(0).getJSONObject("Images")
					.getString("pic768x730").toString();
			Bitmap b = this.getBitmapByURL(this.getResources(), imageURL);

			imgViewAtListTop.setImageBitmap(b);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		textView2.setText(title);
		textView1.setText(text);
		// Passing false for isSelectable keeps the header out of item selection; taps on it go to
		// its own click listener rather than onItemClick.
		listView.addHeaderView(header, null, false);
	}

	/**
	 * Does the same fetch as getData, and refills the field mylist, which item clicks read.
	 */
	public void json() {
		System.out.println("start Json");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ListView listView = getListView();
		Drawable drawable;
		// Replaces mylist with a new list, so rows from any earlier fetch are dropped.
		mylist = new ArrayList<HashMap<String, Object>>();
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
			jsons = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=app");
			json2 = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=app&page=2");
		} else {
			jsons = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=vip");
			json2 = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=vip&page=2");
		}
		// A JSONException skips only the item that raised it.
		for (int i = 0; i < jsons.length(); i++) {
			try {
				HashMap<String, Object> maps = new HashMap<String, Object>();

				JSONObject item = jsons.getJSONObject(i);
				// id is the index within its page, so the second page restarts at "0" and ids
				// repeat across pages.
				maps.put("id", String.valueOf(i));
				maps.put("Title", item.getString("Title").toString());
				maps.put("Description", item.getString("Description").toString());
				String img = jsons.getJSONObject(i).getJSONObject("Images")
						.getString("pic100x68").toString();

				drawable = LoadImageFromWeb(img);
				View view = inflater.inflate(R.layout.list, null);
				ImageView imgView = (ImageView) view
						.findViewById(R.id.imageView3);
				imgView.setImageDrawable(drawable);
				// A failed thumbnail download stores null under img; the view binder then declines
				// it and SimpleAdapter's default binding runs.
				maps.put("img", drawable);
				maps.put("VideoUrl", item.getString("VideoUrl").toString());
				mylist.add(maps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("start Json2");
		for (int i = 0; i < json2.length(); i++) {
			try {
				HashMap<String, Object> maps = new HashMap<String, Object>();

				JSONObject item = json2.getJSONObject(i);
				maps.put("id", String.valueOf(i));
				maps.put("Title", item.getString("Title").toString());
				maps.put("Description", item.getString("Description").toString());
				String img = json2.getJSONObject(i).getJSONObject("Images")
						.getString("pic100x68").toString();

				drawable = LoadImageFromWeb(img);
				View view = inflater.inflate(R.layout.list, null);
				ImageView imgView = (ImageView) view
						.findViewById(R.id.imageView3);
				imgView.setImageDrawable(drawable);
				maps.put("img", drawable);
				maps.put("VideoUrl", item.getString("VideoUrl").toString());
				mylist.add(maps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The from and to arrays pair by position: img goes to imageView3, Title to ItemTitle,
		// Description to ItemText.
		SimpleAdapter mSchedule = new SimpleAdapter(this, mylist,
				R.layout.list, new String[] { "img", "Title", "Description" },
				new int[] { R.id.imageView3, R.id.ItemTitle, R.id.ItemText });
		System.out.println("start json list");
		listView.setAdapter(mSchedule);
		System.out.println("start json list2");
		mSchedule.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Only Drawable values for image views are handled here, because SimpleAdapter's
				// own binding expects a resource id or URI string for an ImageView; returning
				// false leaves the text views to the default binding.
				if ((view instanceof ImageView) & (data instanceof Drawable)) {
					ImageView iv = (ImageView) view;
					iv.setImageDrawable((Drawable) data);
					return true;
				}
				return false;

			}
		});
	}

	/**
	 * Runs on the worker thread: downloads both list pages and every thumbnail, fills mylist, and
	 * attaches the item click listener. A row is added only after its VideoUrl is read, so an
	 * entry missing any of Title, Description, Images.pic100x68 or VideoUrl is left out entirely,
	 * while a failed thumbnail download keeps the row with a null image.
	 */
	private ArrayList<HashMap<String, Object>> getData() {
		Drawable drawable;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mylist = new ArrayList<HashMap<String, Object>>();
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
			jsons = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=app");
			json2 = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=app&page=2");
		} else {
			jsons = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=vip");
			json2 = JSONfunctions
					.getJSONfromURL("http://services.lessons-one.example/mediapool/Media/List?appid=vip&page=2");
		}
		// Page one rows come first, then page two, so list positions follow page order.
		for (int i = 0; i < jsons.length(); i++) {
			try {
				HashMap<String, Object> maps = new HashMap<String, Object>();

				JSONObject item = jsons.getJSONObject(i);
				maps.put("id", String.valueOf(i));
				maps.put("Title", item.getString("Title").toString());
				maps.put("Description", item.getString("Description").toString());
				String img = jsons.getJSONObject(i).getJSONObject("Images")
						.getString("pic100x68").toString();

				drawable = LoadImageFromWeb(img);
				View view = inflater.inflate(R.layout.list, null);
				ImageView imgView = (ImageView) view
						.findViewById(R.id.imageView3);
				imgView.setImageDrawable(drawable);
				maps.put("img", drawable);
				maps.put("VideoUrl", item.getString("VideoUrl").toString());
				mylist.add(maps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < json2.length(); i++) {
			try {
				HashMap<String, Object> maps = new HashMap<String, Object>();

				JSONObject item = json2.getJSONObject(i);
				maps.put("id", String.valueOf(i));
				maps.put("Title", item.getString("Title").toString());
				maps.put("Description", item.getString("Description").toString());
				String img = json2.getJSONObject(i).getJSONObject("Images")
						.getString("pic100x68").toString();

				drawable = LoadImageFromWeb(img);
				View view = inflater.inflate(R.layout.list, null);
				ImageView imgView = (ImageView) view
						.findViewById(R.id.imageView3);
				imgView.setImageDrawable(drawable);
				maps.put("img", drawable);

				maps.put("VideoUrl", item.getString("VideoUrl").toString());
				mylist.add(maps);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ListView lv = this.getListView();
		// Lets the list narrow its rows as keys are typed, using the adapter's filter.
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// id is the adapter's row id, and SimpleAdapter uses the row index as the id.
				// With the header present, the first data row has position 1 but id 0, so it maps
				// to mylist.get(0).
				String url = (String) mylist.get((int) id).get("VideoUrl");
				if (url == null) {
					return;
				}
				Uri uri = Uri.parse(url);
				if (!isWebUri(uri)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
			}
		});
		return mylist;
	}

	/**
	 * Binds mylist to the list on the UI thread; it must run after getData has filled mylist, as
	 * onCreate arranges.
	 */
	public void list() {
		ListView listView = getListView(); // Gives ListView from ListActivity
		/* Set the ListView */
		SimpleAdapter mSchedule = new SimpleAdapter(this, mylist,
				R.layout.list, new String[] { "img", "Title", "Description" },
				new int[] { R.id.imageView3, R.id.ItemTitle, R.id.ItemText });
		listView.setAdapter(mSchedule);
		mSchedule.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if ((view instanceof ImageView) & (data instanceof Drawable)) {
					ImageView iv = (ImageView) view;
					iv.setImageDrawable((Drawable) data);
					return true;
				}
				return false;

			}
		});
		
	}

	/**
	 * Sets the top logo and starts the bottom banner download, both chosen by the exact screen
	 * width in pixels.
	 */
	public void Display() {
		System.out.println("start Dis");
		// Show logo
		DisplayMetrics dm = new DisplayMetrics();
		// widthPixels is matched exactly, so a width such as 720 falls to the default case.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
			// default brand logo
			switch (dm.widthPixels) {
			case 320:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_320x44));
				break;
			case 480:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_480x66));
				break;
			case 600:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_600x35));
				break;
			case 640:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_640x88));
				break;
			case 800:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_800x46));
				break;
			// For this brand any unlisted width uses the 800 logo.
			default:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.logo_800x46));
				break;
			}
		} else {
			// alternate brand logo
			switch (dm.widthPixels) {
			case 320:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.vip_320));
				break;
			case 480:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.vip_480));
				break;
			case 600:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.vip_600));
				break;
			case 640:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.vip_640));
				break;
			case 800:
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.vip_800));
				break;
			// For the alternate brand an unlisted width leaves the logo image view unchanged.
			default:
				break;
			}
		}
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		String imageURL = "";

		// pick the bottom banner matching the screen width
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
			// Unlisted widths fall back to the 800x151 banner in both brands, so imageURL is never
			// left empty.
			switch (dm.widthPixels) {
			case 320:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_320x60.png";
				break;
			case 480:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_480x90.png";
				break;
			case 600:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_600x113.png";
				break;
			case 640:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_640x120.png";
				break;
			case 800:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_800x151.png";
				break;
			default:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/one_android/SurvivalEnglish/banner_800x151.png";
			}
		} else {
			System.out.println("end Dis");
			switch (dm.widthPixels) {
			case 320:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_320x60.png";
				break;
			case 480:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_480x90.png";
				break;
			case 600:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_600x113.png";
				break;
			case 640:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_640x120.png";
				break;
			case 800:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_800x151.png";
				break;
			default:
				imageURL = "http://cn.lessons-two.example/media/MoblieImages/two_android/SurvivalEnglish/banner_800x151.png";
			}
		}
		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor; the
		// thread pool lets this download run alongside other tasks, while earlier versions already
		// run execute() tasks in a pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new RequestBottomImageTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, imageURL);
		} else {
			new RequestBottomImageTask().execute(imageURL);
		}
	}

	/**
	 * Offline path: shows bundled banner images picked by screen width, a single blank row and an
	 * alert whose message depends on the language.
	 */
	public void noWifi() {

		// set bottom banner
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This message is for SelmeLia; the else branch replaces it with the other one.
		String noConneMsg = "目前無法偵測到可用網路，請先開啟Wi-Fi/3G網路服務功能";
		if (globalVar.getLanguage().equalsIgnoreCase("SelmeLia")) {
			switch (dm.widthPixels) {
			case 320:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.out_320x60));
				break;
			case 480:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.out_480x90));
				break;
			case 600:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.out_600x113));
				break;
			case 640:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.out_640x120));
				break;
			case 800:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.out_800x151));
				break;
			default:
				break;
			}
		} else {
			noConneMsg = "目前无法侦测到可用网络，请先开启Wi-Fi/3G网络服务功能";
			switch (dm.widthPixels) {
			case 320:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.ban_320x60));
				break;
			case 480:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.ban_480x90));
				break;
			case 600:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.ban_600x113));
				break;
			case 640:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.ban_640x120));
				break;
			case 800:
				imageView2.setImageDrawable(getResources().getDrawable(
						R.drawable.ban_800x151));
				break;
			default:
				break;
			}
		}
		// set up list
		ListView lis = getListView();
		// One empty map yields one row from the header layout; its keys are absent, so
		// SimpleAdapter binds empty text to both views.
		ArrayList<HashMap<String, String>> listV = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		listV.add(map);
		SimpleAdapter mSchedule = new SimpleAdapter(this, listV,
				R.layout.header, new String[] { "ItemTitle", "ItemText" },
				new int[] { R.id.ItemTitle, R.id.ItemText });
		lis.setAdapter(mSchedule);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setMessage(noConneMsg)

				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							// The empty handler is enough, because the alert closes itself when
							// its button is pressed.
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

		dialog.show();
	}

	private static boolean isWebUri(Uri uri) {
		String scheme = uri.getScheme();
		return scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme
						.equalsIgnoreCase("https"));
	}

	/**
	 * Returns null on any exception, including a content object that is not a stream, so callers
	 * store a null image rather than losing the row.
	 */
	private Drawable LoadImageFromWeb(String url) {
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Downloads and decodes an image at full size, returning null when anything fails. A malformed
	 * URL leaves myFileUrl null; openConnection then throws a NullPointerException, which the
	 * second catch turns into a null result.
	 */
	private Bitmap getBitmapByURL(Resources resources, String url) {
		URL myFileUrl = null;
		Bitmap b = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			b = BitmapFactory.decodeStream(is, null, getBitmapOptions(1));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}
		return b;
	}

	/**
	 * inSampleSize 1 decodes at full resolution; 2 would halve each dimension, giving a quarter of
	 * the pixels. The purgeable flags let older platforms reclaim the pixel memory when short of
	 * it.
	 */
	private BitmapFactory.Options getBitmapOptions(int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = scale;
		return options;
	}

	/**
	 * Downloads the bottom banner off the UI thread and shows it only on success; on failure
	 * imageView2 keeps its current image.
	 */
	class RequestBottomImageTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean doneFlag = true;
			// The bitmap goes through the outer field because onPostExecute receives only the
			// Boolean.
			bottomBitmap = getBitmapByURL(getResources(), params[0]);
			if (bottomBitmap == null) {
				doneFlag = false;
				Log.d("RequestBottomImageTask", "doneFlag : " + doneFlag);
			}
			return doneFlag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				imageView2.setImageBitmap(bottomBitmap);
			}
		}
	}

	/**
	 * Returning false means no options menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

}
