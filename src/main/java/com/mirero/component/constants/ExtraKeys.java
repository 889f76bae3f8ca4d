/*
 * Keys for putting extras into Intents and Bundles and reading them back, grouped loosely by
 * feature, plus a nested TEAM group. An extra can only be read with the same key that wrote it, so
 * both ends should use the constant. Some constants share one string: two extras written under
 * such keys in the same Intent overwrite each other.
 */
package com.mirero.component.constants;

public interface ExtraKeys {
    String COUPON_DETAIL = "coupon_detail";

    String INFO = "info";

    String EXTRA_PHONE = "phone";

    String AUTH_CODE = "authcode";

    String EXTRA_PASSWORD = "password";

    String RESULT = "result";

    /**
     * WebLoggerAdapter uses this key to pass a NetWorkLog to WebLoggerDetailActivity.
     */
    String NETWORK_LOG = "network_log";

    String REINTERVIEW_TASK_STATUS = "buqaintask_status";

    String REINTERVIEW_TASK_ID = "buqiantask_id";

    /*-------------------team--------------*/
    String EXTRA_TEAM_MEMBER_DETAIL = "team_member_detail";
    String EXTRA_TEAM_DXCSINFO = "teamdxcsinfo";
    String TEAM_MEMBER_HIS_TEAM = "histeam";
    /**
     * Same "reduceStaff" string as ActionKeys.DEMISSION, so one value serves as both an action and
     * an extra key.
     */
    String TEAM_MEMBER_DEMISSION = "reduceStaff";
    String TEAM_MEMBER_AREA = "area";

    //快速check用户信息
    String EXTRA_TEAM_CHECK_USERID = "userId";

    //爱创人小程序中id
    String EXTRA_MEMBER_ID = "member_id";


    String EXTRA_XUEXIN_INFO = "xuexininfo";

    String EXTRA_USERNAME = "username";

    String EXTRA_IP = "ip";

    /*-------------------team--------------*/

    //历史团队的id
    String EXTRA_ORG_ID = "orgId";

    String EXTRA_SCHOOL_ID = "schoolId";

    String EXTRA_UNIVERSITY_CITY_ID = "universityCityId";

    //历史团队的orgtype
    String EXTRA_ORG_TYPE = "orgType";

    String EXTRA_CONTENT = "content";

    /*-------------------------user center------------------------*/
    String EXTRA_USERCARD = "usercard";

    String ACCOUNT = "account";

    String EXTRA_AICHREN = "aichren";

    String EXTRA_DXC = "dxc";

    /*-------------------------gesture------------------------*/
    String EXTRA_GESTURE_SETTING = "gesture_setting";

    String EXTRA_DEFAULT = "default";

    String EXTRA_LOGIN_SUCCESS = "login_success";

    String EXTRA_TASK_LOGOUT = "logout";

    String EXTRA_EDIT = "EDIT";

    String EXTRA_GET_CONFIG = "login_get_config";

    String EXTRA_TOKEN_ACTIVATE = "token_activate";

    String EXTRA_TASK_GESTURE_SETTING = "EXTRA_TASK_GESTURE_SETTING";

    String SHOW_SMS = "showSMS";

    /*-------------------------task------------------------*/
    String EXTRA_TASK_USER_CENTER = "user_center";

    String EXTRA_PERSON = "person";
    String EXTRA_USER = "user";
    String EXTRA_TRACK = "track_path";
    String EXTRA_TRACKABLE = "trackable";

    String EXTRA_NEED_KONW = "need_know";

    String EXTRA_XYJL = "xyjl";
    String EXTRA_XYJLDETAIL = "xyjldetail";

    String EXTRA_ID = "id";

    String EXTRA_ITEM_ID = "itemId";

    String EXTRA_KEEP_LIVE = "keep_live";

    /*-------------------------web------------------------*/
    String REFERER = "referer";

    String WEB_URL = "url";
    String EXTRA_PREVIEW = "preview";

    String WEB_ANIM = "anim";

    String EXTRA_TASK = "task";

    String ORDER = "order";

    /**
     * BACK_TYPE below holds the same "backType", so either constant reads and writes this one
     * extra.
     */
    String WEB_BACK_TYPE = "backType";

    /*-------------------------mianqian------------------------*/
    String EXTRA_MIANQIAN_ITEM = "mianqian_item";
    String EXTRA_MIANQIAN_DETAIL = "mianqian_detail";

    /*-------------------------mqo------------------------*/


    String MQO_CUSTOMER_ID = "customer_id";
    String EXTRA_CUSTOMER_ITEM = "customer_item";

    /*-------------------------home------------------------*/
    String HOME_PAGE = "home_page";

    String HOME_COMMAND = "command";

    String HOME_PUSH = "home_push";

    String EXTRA_PIN_TOKEN = "pinToken";
    String EXTRA_STORE = "store";
    /**
     * TEAM.SCHOOL below holds the same "school" value, so the two collide if both are put into one
     * Intent.
     */
    String EXTRA_SCHOOL = "school";
    String EXTRA_ORG = "org";

    String FROM_INPUT_ACCOUNT = "from_input_account";
    String TYPE = "type";
    String TIME = "time";

    String CAN_BACK = "canback";
    String BACK_TYPE = "backType";
    String REFER_PAGE = "REFER_PAGE";
    String NEED_AUTH = "needauth";

    String FROM_TYPE = "from_type";
    /**
     * Shares its "from_notification" string with Configs.FROM.NOTIFICATION.
     */
    String FROM_NOTIFICATION = "from_notification";

    String EXTRA_AUTO_LOGIN = "autologin";

    String ROLE = "role";

    String EXTRA_TITLE = "title";

    String EXTRA_MESSAGE = "message";

    String ACTION_LOCATION_DEBUG = "location_action";
    String EXTRA_LOCATION_DEBUG_INFO = "location_debug_info";
    String EXTRA_LOCATION_CONFINE = "location_confine";

    String DATE = "date";

    String ACTION = "action";

    String DISTRICT = "district";


    String ACTION_PUSH_MESSAGE = "push_message";

    String EXTRA_NEED_COMPLETE_INFO = "complete_info";

    /**
     * Nested values are reached as ExtraKeys.TEAM.CITY and so on; SCHOOL repeats EXTRA_SCHOOL's
     * value.
     */
    interface TEAM {
        String CITY = "city";
        String SCHOOL = "school";
        String ACHR = "achr";
    }
}
