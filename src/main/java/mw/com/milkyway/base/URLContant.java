/*
 * Holds the server endpoint URLs as public string constants, each built by adding a path to the
 * single HOST base. HOST and every endpoint are compile-time constants, so javac copies their
 * values into the classes that use them. Changing HOST therefore means recompiling those classes
 * as well. Several constants point to the same path under different names.
 */
package mw.com.milkyway.base;

/**
 * 功能：接口地址
 */
public class URLContant {

    /**
     * HOST ends with a slash, so each path is added without a leading one; for example,
     * USER_CENTER is the base followed directly by home/userCenter_get_json.
     */
    private final static String HOST = "https://api.service.example/api/v1/";

    /**
     * Lives under home/, while USERINFO uses user/userCenter_get_json, so the two are separate
     * endpoints.
     */
    public static final String USER_CENTER = HOST + "home/userCenter_get_json";//用户中心
    //帖子相关
    public static final String POST_LIST = HOST + "home/lists_get_hot";//帖子列表
    /**
     * Category list for the community sections.
     */
    public static final String SHEQU_CATE = HOST + "article/lists_cate_json";//板块分类
    public static final String TALK_LIST = HOST + "article/lists_get_huati";//话题列表
    /**
     * Uses the same action name as POST_LIST, but under article/ instead of home/.
     */
    public static final String SQ_LIST_HOT = HOST + "article/lists_get_hot";//社区列表 热门
    /**
     * Community feed limited to followed content.
     */
    public static final String SQ_LIST_FOLLOW = HOST + "follow/lists_post_follow";//社区列表 关注
    public static final String SQ_Detail = HOST + "article/detail_get_json";//社区列表 详情
    //关注相关
    public static final String ADD_FOLLOW = HOST + "follow/add_post_follow";//添加关注
    /**
     * Removes a follow; it pairs with ADD_FOLLOW.
     */
    public static final String DEL_FOLLOW = HOST + "follow/del_post_follow";//取消关注
    /**
     * Checks whether the current user already follows the target.
     */
    public static final String IS_FOLLOW = HOST + "follow/follow_get_or";//是否关注过
    //评论相关
    public static final String ADD_COMMENT = HOST + "bbs/Add_post_comment";//添加评论
    /**
     * Deletes a comment; it pairs with ADD_COMMENT.
     */
    public static final String DEL_COMMENT = HOST + "bbs/del_post_comment";//删除评论
    public static final String COMMENT_LIST = HOST + "article/lists_bbs_comment";//评论列表
    //点赞相关
    public static final String POST_ZAN = HOST + "bbs/bbs_post_zan";//点赞帖子
    /**
     * Likes a comment, while POST_ZAN likes a post.
     */
    public static final String COMMENT_ZAN = HOST + "bbs/comment_post_zan";//点赞评论
    //发帖相关
    public static final String ADD_POST = HOST + "bbs/Add_post_bbs";//发帖
    /**
     * Deletes a post; it pairs with ADD_POST.
     */
    public static final String DEL_POST = HOST + "bbs/del_post_bbs";//删帖

    //公共
    public static final String UPLOAD_IMAGE=HOST+"Upload/uploadPicture_base";//上传图片
    /**
     * Same path as UPLOAD_IMAGE. The two are separate constants, so editing one leaves the other
     * unchanged.
     */
    public static final String UPLOAD_PIC=HOST+"Upload/uploadPicture_base";//上传图片
    /**
     * Same path as sendSmsByAliyun; it requests the SMS verification code.
     */
    public static final String SEND_V_CODE=HOST+"alidayu/sendSmsByAliyun";//短信验证码接口
    //个人中心
    public static final String USERINFO=HOST+"user/userCenter_get_json";//个人信息

    /**
     * Changes the avatar.
     */
    public static final String CHANGE_AVATAR=HOST+"user/editphoto_post_json";//修改头像
    /**
     * Changes the nickname.
     */
    public static final String CHANGE_NICKNAME=HOST+"user/editNickname_post_json";//修改昵称

    /**
     * Changes the gender.
     */
    public static final String CHANGE_GENDER=HOST+"user/editsex_post_json";//修改性别
    /**
     * Changes the enrollment time.
     */
    public static final String CHANGE_Adp=HOST+"user/editentrancetime_post_json";//修改入学时间

    /**
     * Same path as bindMobile_post_json.
     */
    public static final String BIND_PHONE =HOST+"user/bindMobile_post_json";//绑定手机号
    //我的反馈
    public static final String FEEDBACK =HOST+"info/feedback_post_json";//意见反馈

    //版本
    public static final String CHECK_UPDATE = HOST + "base/version";//检查版本升级
    //供求相关
    public static final String SUPPLY_DEMAND_LIST = HOST + "field/list_get_json";//供求信息列表
    /**
     * Detail of one supply or demand entry.
     */
    public static final String SUPPLY_DEMAND_DETAIL = HOST + "field/detail_get_json";//供求信息详情
    /**
     * Publishes a supply or demand entry.
     */
    public static final String ADD_SUPPLY_DEMAND = HOST + "field/add_post_json";//供求信息发布
    //页面展示
    public static final String SINGLE_PAGE = HOST + "article/page_get_json?name=";//页面展示
    //我的订单
    public static final String MY_KECHENG_OR_ORDER = HOST+"order/goodsLists_get_json";//课程列表 订单信息列表
    /**
     * Same path as orderDetail_get_json.
     */
    public static final String ORDER_DETAIL = HOST+"order/orderDetail_get_json";//订单详情
    /**
     * One endpoint handles both cancelling and deleting an order.
     */
    public static final String Cancel_or_delete = HOST+"order/cancel_post_json";//取消订单或者删除订单
    /**
     * Submits a review for an order.
     */
    public static final String Commit_comment = HOST+"Comment/orderComment_post_json";//评论订单

    //浏览记录
    public static final String  MY_RECORD = HOST+"record/record_get_json";//行为轨迹

    //我的收藏
    public static final String MY_Collection = HOST+"collection/collection_get_json";//收藏列表

    //TA的关注
    public static final String HIS_FOLLOW = HOST+"home/lists_get_follow";//他人profile of who he follows

    //TA的粉丝
    public static final String HIS_FANS = HOST+"home/lists_get_fans";//他人 profile of his fans

    //评价
    public static final String Dai_Comment = HOST+"comment/ordersNocomment_get_json";//待评价
    /**
     * Orders already reviewed, while Dai_Comment lists orders still waiting for a review.
     */
    public static final String Yi_Comment = HOST+"comment/commentList_get_json";//已评价
    //收藏/关注
    public static final String add_post_collection = HOST+"collection/add_post_collection";//添加收藏

    /**
     * Deletes a saved favorite.
     */
    public static final String Delete_Collection = HOST+"collection/delGoodsCollection_post_json";//删除收藏

    /**
     * Teacher list.
     */
    public static final String lists_get_teacher = HOST+"org/lists_get_teacher";//讲师列表

    /**
     * Organization list.
     */
    public static final String lists_get_org = HOST+"org/lists_get_org";//机构列表
    public static final String lists_get_goods = HOST+"org/lists_get_goods";
    /**
     * Teacher home page.
     */
    public static final String teacher_get_json = HOST+"org/teacher_get_json";//讲师首页
    public static final String teacher_get_goods=HOST+"org/teacher_get_goods";
    /**
     * Teacher reviews and teaching results.
     */
    public static final String commentList_get_goods = HOST+"org/commentList_get_goods";//讲师评价和教学成果
    public static final String orgCenter_get_json  = HOST+"org/orgCenter_get_json";
    /**
     * Clears the browsing history.
     */
    public static final String delGoodsrecord_post_json = HOST+"record/delGoodsrecord_post_json";//清空浏览记录
    public static final String delGoodsCollection_detail_json = HOST+"collection/delGoodsCollection_detail_json";
    public static final String  info_get_huati = HOST+"article/info_get_huati";
    public static final String list_uid_json = HOST+"field/list_uid_json";
    /**
     * Status of an information or organization entry.
     */
    public static final String status_post_json = HOST+"field/status_post_json";///信息机构状态




    /**
     * Course list.
     */
    public static final String lists_get_json = HOST+"goods/lists_get_json";//课程列表
    /**
     * Popular consultations.
     */
    public static final String consult_get_json= HOST+"goods/consult_get_json";//热门咨询

    public static final String detail_get_json = HOST+"goods/detail_get_json";//课程详情
    public static final String commentList_get_json = HOST+"goods/commentList_get_json";//课程评论  评论列表
    /**
     * Search.
     */
    public static final String course  =HOST+"Search/course";//搜索
    public static final String cate_get_json = HOST+"goods/cate_get_json";//课程分类
    /**
     * Login.
     */
    public static final String login = HOST+"base/login";//登录
    /**
     * Submits an order.
     */
    public static final String postOrder_post_json = HOST+"order/postOrder_post_json";//提交订单
    public static final String orderLists_get_json = HOST+"order/orderLists_get_json";//订单信息列表

    public static final String editschool_post_json = HOST+"user/editschool_post_json";//修改学校
    /**
     * Same path as BIND_PHONE.
     */
    public static final String bindMobile_post_json =HOST+"user/bindMobile_post_json";//绑定手机号
    public static final String school_get_json =HOST+"info/school_get_json";//学校列表
    public static final String feedback_cate_json =HOST+"info/feedback_cate_json";//意见反馈分类
    public static final String school = HOST+"base/school";
    public static final String courseList_get_json = HOST+"goods/courseList_get_json";//视频列表接口
    /**
     * Records traffic statistics.
     */
    public static final String statistics = HOST+"statistics/add";//流量统计
    /**
     * Content for the launch screen.
     */
    public static final String flash = HOST+"ad/flash";//启动页
    public static final String editschool_xx_json = HOST+"user/editschool_xx_json";//修改学校详细信息
    /**
     * Cancels the user account.
     */
    public static final String user_cancel_json = HOST+"user/user_cancel_json";//注销
    /**
     * Returns the payment signature for the wxpay path.
     */
    public static final String pay  =HOST+"wxpay/pay";//调起微信支付的签名
    public static final String orderDetail_get_json= HOST+"order/orderDetail_get_json";//订单详情
    public static final String addAsk_post_json = HOST+"ask/addAsk_post_json";
    public static final String index_post_json = HOST+"ask/index_post_json";
    public static final String add = HOST+"coupon/add";
    public static final String index =HOST+"coupon/index";
    public static final String find_conpon_status = HOST+"coupon/find_conpon_status";
    public static final String logout_post_json = HOST+"user/logout_post_json";
    /**
     * Polled after a wxpay payment finishes to check whether it succeeded.
     */
    public static final String orderquery = HOST+"wxpay/orderquery";//微信支付完成后查看是否支付成功 轮询接口
    /**
     * Order query under alipay/, matching orderquery for the wxpay path.
     */
    public static final String alipay_trade_query = HOST+"alipay/alipay_trade_query";
    public static final String editmajor_post_json = HOST+"user/editmajor_post_json";
    /**
     * Same path as SEND_V_CODE.
     */
    public static final String sendSmsByAliyun = HOST+"alidayu/sendSmsByAliyun";
    public static final String userCenter_dw_json = HOST+"user/userCenter_dw_json";
    /**
     * Returns the payment signature for the alipay path.
     */
    public static final String aliPay = HOST+"alipay/aliPay";//调起支付宝支付的签名
}
