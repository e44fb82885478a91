package com.selmelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stand-in for the device: does what the Android launcher does, and no more. It starts the media
 * server on a folder (-Dmedia, else stubs/media), stores -Dlanguage in the "language" preference,
 * takes the network away for -Doffline=true, applies -Dqualifiers (e.g. w480dp), starts
 * MainActivity, waits for its load and prints what the screen shows.
 * Run: mvn -q test -Dtest=Device
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	@Test
	public void start() throws Exception {
		if (System.getProperty("qualifiers") != null) {
			RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		MediaServer server = new MediaServer(new File(System.getProperty("media", "stubs/media")));
		try {
			MainActivity activity = launch(System.getProperty("language", ""),
					Boolean.getBoolean("offline"));
			System.out.println("logo: " + describe(activity.findViewById(R.id.imageView1)));
			System.out.println("banner: " + describe(activity.findViewById(R.id.imageView2)));
			List<String> rows = rows(activity);
			for (int i = 0; i < rows.size(); i++) {
				System.out.println("row " + i + ": " + rows.get(i));
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
			}
		} finally {
			server.stop();
		}
	}

	/** Starts MainActivity as the launcher would and waits until its load is done. */
	static MainActivity launch(String language, boolean offline) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language)
				.commit();
		if (offline) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
		}
		// The feed loads on the activity's own thread and hands its result to the main looper,
		// which Robolectric runs only when told to. The banner's AsyncTask waits in this pool.
		PausedExecutorService pool = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(pool);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		long deadline = System.currentTimeMillis() + 30000;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (activity.myDialog != null && activity.myDialog.isShowing()
				&& System.currentTimeMillis() < deadline);
		pool.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Each list row as describe shows it, the header first; none while no list is set. */
	static List<String> rows(MainActivity activity) {
		ListAdapter adapter = activity.getListView().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(describe(adapter.getView(i, null, activity.getListView())));
		}
		return rows;
	}

	/** Texts in quotes; images as their drawable's name, or a downloaded image's size. */
	static String describe(View view) {
		if (view instanceof TextView) {
			return "\"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			int id = image == null ? 0 : shadowOf(image).getCreatedFromResId();
			if (id > 0) {
				return view.getResources().getResourceEntryName(id);
			}
			return image instanceof BitmapDrawable
					? ((BitmapDrawable) image).getBitmap().getWidth() + "x"
							+ ((BitmapDrawable) image).getBitmap().getHeight()
					: "no image";
		}
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += (i > 0 ? " " : "") + describe(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}
}
