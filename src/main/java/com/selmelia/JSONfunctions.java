/*
 * Fetches a URL's whole body and parses it as a JSONArray.
 */
package com.selmelia;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Downloads a feed and parses its body as a JSON array.
 */
public class JSONfunctions {
	/** Returns null when the download or the parse fails. */
	public static JSONArray getJSONfromURL(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				// The \\A delimiter makes next() return the whole stream as one token; an empty
				// body throws there, which also gives null.
				return new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
