/*
 * String keys that name actions and home page resources. As interface fields they are implicitly
 * public static final, so senders and receivers share one value. Several values differ from their
 * field names: DEMISSION holds "reduceStaff", INIT_WHIT_MEMBER holds "member_id" and
 * APPLY_DISMISSION holds "applyDemission". Code that compares against them should therefore use
 * the constants, not retyped names.
 */
package com.mirero.component.constants;

public interface ActionKeys {

    String DETAIL = "detail";
    String CONTRACT = "contract";
    String MINE = "mine";

    //消息
    String MESSAGE = "message";

    //会员详情
    String MEMBER_DETAIL = "memberDetail";

    //任务详情
    String TASK_DETAIL = "taskDetail";

    //团队
    String TEAM = "team";

    //所属地区
    String ADMINISTER_AREA = "administerArea";

    //团队成员
    String TEAM_MEMBER = "teamMembers";

    //组织成员
    String ORG_MEMBERS = "orgMembers";

    //申请离任
    String APPLY_DISMISSION = "applyDemission";

    //离任状态
    String DISMISSION_STATUS = "demissionStatus";

    //减员
    String DEMISSION = "reduceStaff";

    //任务popupwindow页面加的方式
    String PAGE = "page";

    //任务详情页面
    String LOAD_URL = "loadUrl";

    //会员初始化加载自己
    String INIT_WHIT_MEMBER = "member_id";


    //initWithTaskId
    String INIT_WITH_TASK_ID = "initWithTaskId";
    //initWithPageId
    String INIT_WITH_PAGE_ID = "initWithPageId";
    //initWithUrl
    String INIT_WITH_URL = "initWithUrl";
    //initWithOrg
    String INIT_WHIT_ORG = "initWithOrg";

    /*-------------------主页--------------------*/
    //home resource id
    String TASK = "task";

    /**
     * These home resource ids share the group begun by TASK above; each one is compared as its
     * exact string value.
     */
    String RECRUIT = "recruit";

    String RECOMMEND = "recommend";

    String TREASURE = "treasure";

    String COMMON = "common";

    String ORG = "org";

    String WEB = "web";

    String SETTING = "setting";

    String ROOT = "root";

    String SIGN_IN = "signIn";

    //招募二维码
    String RECRUIT_QRCODE = "recruitQRCode";

    //招募分享图片
    String SHARE_PIC = "sharePic";

    // 订单
    String ORDER = "order";
}
