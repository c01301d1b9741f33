package com.quabedor.jigsaw.Dolphins.google.demo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
