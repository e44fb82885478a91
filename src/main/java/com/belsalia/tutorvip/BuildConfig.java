package com.belsalia.tutorvip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
