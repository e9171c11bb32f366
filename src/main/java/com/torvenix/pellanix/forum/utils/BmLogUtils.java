package com.torvenix.pellanix.forum.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's logger: console and file output as its Config says. */
public final class BmLogUtils {

    private static final Config CONFIG = new Config();

    private BmLogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void debug(String msg) {
        Config c = CONFIG;
        if (!c.logSwitch) {
            return;
        }
        String text = c.logHeadSwitch ? "[" + Thread.currentThread().getName() + "] " + msg : msg;
        if (c.consoleSwitch && c.consoleFilter <= Log.DEBUG) {
            Log.d(c.globalTag, text);
        }
        if (c.log2FileSwitch && c.dir != null) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            File file = new File(c.dir, c.filePrefix + "-" + day + ".txt");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(c.globalTag + ": " + text + "\n");
            } catch (IOException ignored) {
                // The log folder may not be writable; logging never fails the caller.
            }
        }
    }

    public static final class Config {
        boolean logSwitch = true;
        boolean consoleSwitch = true;
        boolean logHeadSwitch = true;
        boolean log2FileSwitch = false;
        boolean borderSwitch = true;
        String dir;
        String filePrefix = "util";
        String globalTag = "";
        int consoleFilter = Log.VERBOSE;

        public Config setLogSwitch(boolean on) { logSwitch = on; return this; }

        public Config setConsoleSwitch(boolean on) { consoleSwitch = on; return this; }

        public Config setLogHeadSwitch(boolean on) { logHeadSwitch = on; return this; }

        public Config setLog2FileSwitch(boolean on) { log2FileSwitch = on; return this; }

        public Config setDir(String dir) { this.dir = dir; return this; }

        public Config setFilePrefix(String prefix) { filePrefix = prefix; return this; }

        public Config setGlobalTag(String tag) { globalTag = tag; return this; }

        public Config setBorderSwitch(boolean on) { borderSwitch = on; return this; }

        public Config setConsoleFilter(int level) { consoleFilter = level; return this; }

        public boolean isLogSwitch() { return logSwitch; }
    }
}
