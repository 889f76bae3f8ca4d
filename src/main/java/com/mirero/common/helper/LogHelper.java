/*
 * Routes log calls from named loggers to one shared printer, gated by one shared level control.
 * init replaces the tag prefix, printer and control for the whole process. Loggers hold only their
 * name and read those three static fields on every call, so getLogger and init may run in either
 * order. Until init runs, the prefix is empty, the printer writes to android.util.Log, and every
 * level is enabled because the control is null. A Logger's tag is the prefix plus its name, or the
 * prefix plus the LogTag's tag, and content and params go to the printer unformatted.
 */
package com.mirero.common.helper;

import android.util.Log;

import com.mirero.common.log.ILogControl;
import com.mirero.common.log.ILogPrinter;
import com.mirero.common.log.ILogger;
import com.mirero.component.listener.LogTag;

/**
 * Makes the ILogger instances; each one prints through the printer and level control set by init,
 * under the tag prefix plus its own name.
 */
public class LogHelper {

    /**
     * Empty until init runs, so tags are then just the logger name or the LogTag's tag.
     */
    private static String tagPrefix = "";
    private static ILogPrinter printer = simple();
    /**
     * Null means no filtering, so every level check in Logger passes.
     */
    private static ILogControl control;

    /**
     * Also takes effect for loggers made earlier. Passing a null control turns every level on
     * again.
     */
    public static void init(String tagPrefix, ILogPrinter printer, ILogControl control) {
        LogHelper.tagPrefix = tagPrefix;
        LogHelper.printer = printer;
        LogHelper.control = control;
    }

    /**
     * A printer writing to android.util.Log; content is a format string when params are given.
     */
    public static ILogPrinter simple() {
        return new SimpleLogPrinter();
    }

    public static ILogger getLogger(String name) {
        return new Logger(name);
    }

    /**
     * String.format runs only when params are given, so a message with a literal % and no params
     * prints as is. With params, content must be a valid format string or String.format throws.
     * Example: format("%d items", 3) gives "3 items", while format("100%") returns "100%"
     * untouched.
     */
    private static String format(String content, Object... params) {
        return params.length == 0 ? content : String.format(content, params);
    }

    private static class SimpleLogPrinter implements ILogPrinter {

        @Override
        public void printD(String tag, String content, Object... params) {
            Log.d(tag, format(content, params));
        }

        @Override
        public void printI(String tag, String content, Object... params) {
            Log.i(tag, format(content, params));
        }

        @Override
        public void printW(String tag, String content, Object... params) {
            Log.w(tag, format(content, params));
        }

        @Override
        public void printE(String tag, String content, Object... params) {
            Log.e(tag, format(content, params));
        }

        @Override
        public void printE(String tag, Throwable throwable, String content, Object... params) {
            Log.e(tag, format(content, params), throwable);
        }
    }

    /**
     * Reads the printer and control on every call, so loggers made before init follow it.
     */
    private static class Logger implements ILogger {
        private final String name;

        Logger(String name) {
            this.name = name;
        }

        private String tag() {
            return tagPrefix + name;
        }

        private String tag(LogTag tag) {
            return tagPrefix + tag.tag();
        }

        private boolean debugEnabled() {
            // With no control set, the level counts as enabled.
            return control == null || control.enableD();
        }

        private boolean infoEnabled() {
            return control == null || control.enableI();
        }

        private boolean warnEnabled() {
            return control == null || control.enableW();
        }

        private boolean errorEnabled() {
            return control == null || control.enableE();
        }

        @Override
        public void d(String content, Object... params) {
            if (debugEnabled()) printer.printD(tag(), content, params);
        }

        @Override
        public void d(LogTag tag, String content, Object... params) {
            if (debugEnabled()) printer.printD(tag(tag), content, params);
        }

        @Override
        public void i(String content, Object... params) {
            if (infoEnabled()) printer.printI(tag(), content, params);
        }

        @Override
        public void i(LogTag tag, String content, Object... params) {
            if (infoEnabled()) printer.printI(tag(tag), content, params);
        }

        @Override
        public void w(String content, Object... params) {
            if (warnEnabled()) printer.printW(tag(), content, params);
        }

        @Override
        public void w(LogTag tag, String content, Object... params) {
            if (warnEnabled()) printer.printW(tag(tag), content, params);
        }

        @Override
        public void e(String content, Object... params) {
            if (errorEnabled()) printer.printE(tag(), content, params);
        }

        @Override
        public void e(Throwable tr) {
            // The throwable's toString becomes the message, and String.valueOf gives "null" for a
            // null throwable. It is passed with no params, so no formatting is applied to it.
            if (errorEnabled()) printer.printE(tag(), tr, String.valueOf(tr));
        }

        @Override
        public void e(Throwable tr, String content, Object... params) {
            if (errorEnabled()) printer.printE(tag(), tr, content, params);
        }

        @Override
        public void e(LogTag tag, String content, Object... params) {
            if (errorEnabled()) printer.printE(tag(tag), content, params);
        }

        @Override
        public void e(LogTag tag, Throwable tr) {
            if (errorEnabled()) printer.printE(tag(tag), tr, String.valueOf(tr));
        }

        @Override
        public void e(LogTag tag, Throwable throwable, String content, Object... params) {
            if (errorEnabled()) printer.printE(tag(tag), throwable, content, params);
        }
    }
}
