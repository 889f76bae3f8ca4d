package com.mirero.component.constants;

import com.mirero.common.helper.LogHelper;
import com.mirero.common.log.ILogger;

/**
 * One logger per area of the app; the name becomes the log tag after the prefix.
 */
public class Logs {
    /**
     * Made when the class loads. The prefix, printer and control are read at each call, so
     * LogHelper.init may run later.
     */
    public static ILogger action = LogHelper.getLogger("action");
    public static ILogger base = LogHelper.getLogger("base");
    public static ILogger common = LogHelper.getLogger("common");
    public static ILogger defaults = LogHelper.getLogger("defaults");
    public static ILogger h5 = LogHelper.getLogger("h5");
    public static ILogger network = LogHelper.getLogger("network");
    public static ILogger push = LogHelper.getLogger("push");
    public static ILogger sys = LogHelper.getLogger("sys");
    public static ILogger team = LogHelper.getLogger("team");
    public static ILogger user = LogHelper.getLogger("user");
}
