/*
 * Stores one language string, empty until setLanguage is called, on an Application subclass.
 */
package com.selmelia;

import android.app.Application;

public class Language extends Application{ 
	private String Language = "";
	public void setLanguage(String language)
	{
		Language=language;
	}
	public String getLanguage()
	{
		return Language;
	}
	}
