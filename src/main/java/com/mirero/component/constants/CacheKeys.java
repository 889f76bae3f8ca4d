/*
 * String keys for cached base params, user info, track base, base headers and default info.
 */
package com.mirero.component.constants;

public interface CacheKeys {
    String BASE_PARAMS = "base_params";
    String USER_INFO = "user_info";
    String TRACK_BASE = "TRACK_BASE";
    String BASE_HEADERS = "base_headers";
    String AXD_DEFAULT_INFO = "axd_default_info";
}
