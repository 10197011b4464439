package com.SyriTia.PicFrames;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
