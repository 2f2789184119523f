package com.ai.ymh;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
