package com.gmail.rykrob.kiko;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
