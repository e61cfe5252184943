package com.briveria.touchwatch.freetry;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
