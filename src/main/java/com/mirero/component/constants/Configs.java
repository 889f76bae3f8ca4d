/*
 * Compile-time app settings: logging switches, a release flag, the HTTP log tag, page size, server
 * hosts, several spellings of true and false, and nested groups of codes. The nested codes cover
 * roles, gender, card types, notices, log levels, SMS purposes, splash timing, task and auth
 * statuses, compensation periods, order types and statuses, sources, statistics ranges and order
 * filters. All fields are implicitly public static final, so their primitive and String values are
 * copied into callers at compile time, and a change needs every user rebuilt.
 */
package com.mirero.component.constants;

public interface Configs {
    boolean HTTP_JSON_FORMAT = false;
    boolean LOG_D = true;
    boolean LOG_E = true;
    boolean LOG_DB = true;
    boolean RELEASE = false;

    String TAG_HTTP = "HTTP";

    /**
     * With 20 items per page, 45 items fill pages of 20, 20 and 5.
     */
    int PAGE_SIZE = 20;

    /**
     * Both host values end with "/", so a relative path appended to one needs no extra separator.
     */
    String HOST = "http://203.0.113.10:12345/";

    String HOST_UPLOAD_PIC = "http://203.0.113.11:20410/external/common/";

    /**
     * True and false come as three string pairs and one int pair; each value must be matched with
     * its own partner, e.g. "y" with "n", not with "no".
     */
    String BOOLEAN_TRUE = "true";
    String BOOLEAN_FALSE = "false";

    String BOOLEAN_YES = "yes";
    String BOOLEAN_NO = "no";

    String BOOLEAN_TRUE_STRING = "y";
    String BOOLEAN_FALSE_STRING = "n";

    int BOOLEAN_INT_TRUE = 1;
    int BOOLEAN_INT_FALSE = 0;

    //角色
    interface ROLE_TYPE {
        //城市经理
        int ROLE_CITY_MANAGER = 1;
        //校区经理
        int ROLE_CAMPUS_MANAGER = 2;
        //爱创人
        int ROLE_AICHREN = 3;
        //省经理
        int ROLE_PROVICE_MANAGER = 4;
        //大区经理
        int ROLE_REGEION_MANAGER = 5;
    }


    interface GENDER {
        String SEX_MAN = "man";
        /**
         * The female value is "woman"; compare against the constant, not a retyped word.
         */
        String SEX_FEMALE = "woman";

    }

    interface USER_CARD {
        String USERCARD_OPTION_SHENFEN = "shenfen";
        String USERCARD_OPTION_HUKOU = "hukou";
    }

    interface NOTICE_TYPE {
        /**
         * NOTICE_TYPE_ALL uses 0, apart from the real notice kinds 1 and 2.
         */
        int NOTICE_TYPE_ALL = 0;
        int NOTICE_TYPE_SYSTEM = 1;
        int NOTICE_TYPE_JOB = 2;
    }

    interface LOG_TYPE {
        String TYPE_DEBUG = "debug";
        String TYPE_INFO = "info";
        String TYPE_WARNING = "warning";
        String TYPE_ERROR = "error";

    }

    interface REALNAME_VERIFY {
        int NOT_NEED = 0;
        int NEED = 1;
        int COMPLETE_INFO = 2;

    }

    interface SMS_TYPE {
        //登录
        int SMS_TYPE_LOGIN = 1;
        //找回密码
        int SMS_TYPE_PASSWORD_FOUND = 2;
        //添加用户
        int SMS_TYPE_AUTH = 3;
        int SMS_TYPE_INTERVIEW = 4;
        int SMS_TYPE_ORDER = 5;
        int SMS_TYPE_TEAM_ADD = 6;
    }

    interface SPLASH_TIME {
        long DELAY_TIME = 1500;
        long ANIMATION_TIME = 3000;
    }


    interface TASK_STATUS {
        String TASK_TYPE_VIEW = "view";
        String TASK_TYPE_START = "start";
        String TASK_TYPE_FINISH = "finish";
        String TASK_TYPE_AVAILABLE = "canRec";
        String TASK_TYPE_UNAVAILABLE = "unRec";
    }

    interface AUTH_STATUS {
        int AUTH_STATUS_SUBMIT = 0;
        int AUTH_STATUS_AUDITING = 1;
        int AUTH_STATUS_PASS = 2;
        int AUTH_STATUS_REJECT = 3;
        /**
         * 小程序当中的状态
         */
        int AUTH_STATUS_WAITING_INTERVIEW = 4; // 4, 待面试
        int AUTH_STATUS_CLOSE = 5; // 5, 已离任
        int AUTH_STATUS_DAIYUYUE = 6; // 6, 待预约（已初试）
        int AUTH_STATUS_CAN_INVITATION = 7; // 7, 可邀约
    }

    interface COMPENSATION {
        // 昨天
        int TYPE_YESTERDAY = 1;
        // 月初至前一天
        int TYPE_MONTH_DAY_BEFORE = 2;
        // 整个月
        int TYPE_ALL_MONTH = 3;
    }

    interface ORDER_TYPE {
        int ORDER_TYPE_ORDER = 1; // 下订单
        int ORDER_TYPE_CREDIT = 2; // 信用卡
        int ORDER_TYPE_LOAN = 3; // 贷款
    }

    interface ORDER_STATUS {
        int ORDER_STATUS_NORMAL = 1; // 正常
        int ORDER_STATUS_REFUND = 2; // 退款
    }

    interface FROM {
        String NOTIFICATION = "from_notification";

        String FROM_USER_CENTER = "from_user_center";

        //爱创人
        String FROM_REGISTER_ACHR = "爱创人注册数量统计";
        //注册数量统计
        String FROM_REGISTER_STATISTICS = "实名注册数量统计";
        //面签数量统计
        String FROM_INTERVIEW_STATISTICS = "面签数量统计";
    }

    interface STATISTICS {
        /**
         * COLLECT_ALL is 0, apart from the week ranges 1 and 2.
         */
        int COLLECT_ALL = 0;
        //本周
        int COLLECT_THIS_WEEK = 1;
        //下周
        int COLLECT_NEXT_WEEK = 2;
    }

    interface ORDER {
        /**
         * Codes run from 0 to 5, with ALL = 3 between FINISH and NO_EVALUATE, so a range check
         * such as code > FINISH would also match ALL.
         */
        int NO_SEND = 0;
        int SEND = 1;
        int FINISH = 2;
        int ALL = 3;

        //待评价
        int NO_EVALUATE = 4;

        //已完成
        int EVALUATED = 5;
    }
}
