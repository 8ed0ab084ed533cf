/*
 * Defines the string keys for user-interaction statistics events as public static final String
 * constants, grouped by screen or module, with no methods and no mutable state. Code elsewhere
 * refers to a field by its name, but only the string value leaves the program. A field can
 * therefore be renamed freely, while changing a value produces a different event. Each field is a
 * compile-time constant, so Java copies its value into every class that uses it, and a changed
 * value takes effect there only once those classes are recompiled. Most values follow an
 * action_Btn_Page_Target shape such as click_Btn_HomePage_Msg, though some do not.
 */
package com.velvovex.r2.constant;

/**
 * <p/>
 * 统计事件常量字段
 */
public class DwtEventStatistics
{
    /*收付款模块 收款页***********************************************************************************/
    /**
     * 进入消费类的收款页面
     */
    public static final String ENTER_PAYBILL_PAGE = "enter_PayBill_Page";
    /*收款页 修改服务项目的金额*/
    public static final String MODIFY_PAYBILLPAGE_SERVICEMENUMONEY = "modify_PayBillPage_ServiceMenuMoney";
    /*收款页 修改付款方式的金额*/
    public static final String MODIFY_PAYBILLPAGE_PAYMENTTYPEMONEY = "modify_PayBillPage_PaymentTypeMoney";
    /*现金收款页 点击添加项目按钮*/
    public static final String CLICK_CASHSERVIVEPROJECT = "click_CashServiveProject";
    /*付款成功*/
    public static final String PAYMENT_SUCCESS = "payment_Success";


    /*进入零散消费用户结账界面 *************************************************************************/
    /*进入零散消费用户结账界面*/
    public static final String ENTER_PROVISIONALORDER_PAGE = "enter_ProvisionalOrder_Page";
    /*用户结账界面 修改付款方式*/
    public static final String MODIFY_SCATTEREDGUESTPAYMENT_TOLERANTPAYMENTTYPE = "modify_ScatteredGuestPayment_TolerantPaymentType";
    /*零散消费用户结账 点击确定按钮*/
    public static final String CLICK_BTN_PROVISIONALORDERPAGE_OKBUTTON = "click_btn_ProvisionalOrderPage_OKButton";


    /*进入充值流程的付款界面 *****************************************************************************/
    /*充值的时候 点击服务菜单按钮*/
    public static final String CLICK_BTN_RECHARGEPROCESSPAGE_BONUSSERVICEMENU = "click_Btn_RechargeProcessPage_BonusServiceMenu";
    /*充值的时候 进入充值流程的付款界面*/
    public static final String ENTER_RECHARGE_PAGE = "enter_Recharge_Page";
    /*充值的时候 修改付款方式的金额*/
    public static final String MODIFY_RECHARGEPROCESSPAGE_PAYMENTTYPEMONEY = "modify_RechargeProcessPage_PaymentTypeMoney";
    /*充值的时候 点击添加项目按钮*/
    public static final String CLICK_BTN_INRECHARGEPAGE_ADDADDITIONALSERVIVEPROJECT = "click_Btn_InRechargePage_AddAdditionalServiveProject";


    /*收付款模块 服务菜单界面******************************************************************************/
    /*点击项目管理的编辑按钮进入服务项目页面*/
    public static final String CLICK_SERVICEMENU = "click_ServiceMenu";
    /*添加服务项目*/
    public static final String CLICK_ADDSERVICEPROJECT = "click_AddServiceProject";


    /*收付款模块 充值界面*********************************************************************************/
    /*充值流程付款页 修改付款方式*/
    public static final String MODIFY_PAYMENTTYPE_INRECHARGEPROCESS = "modify_PaymentType_InRechargeProcess";
    /*充值流程付款页 新增团购券*/
    public static final String ADD_GROUPPURCHASETICKET = "add_GroupPurchaseTicket";
    /*充值流程付款页 新增团购券之后修改付款方式*/
    public static final String MODIFY_PAYMENTTYPE_AFTERADDGROUPPURCHASETICKET = "modify_PaymentType_AfterAddGroupPurchaseTicket";


    /*收付款模块 充值成功***********************************************************************************/

    /*充值成功后返回*/
    public static final String RETURN_AFTERRECHARGESUCCESS = "return_AfterRechargeSuccess";


    /*新手教程模块 ************************************************************************/
    /*打开功能指南视频界面*/
    public static final String OPEN_FUNTIONGUIDVIDEO = "open_funtionGuideVideo";

    /*每日数据统计*****************************************************************************/
    /* 进入月收入界面*/
    public static final String ENTER_MONTHLYINCOME_PAGE = "enter_MonthlyIncome_Page";

    /*点击选择身份*/
    public static final String DWTCLICKBTNCHOOSEIDENTITY = "dwtclickBtnChooseIdentity";
    /*点击"即将升级"*/
    public static final String DWTCLICKBTNUPGRADESOON = "dwtclickBtnUpgradeSoon";

    /*首页 点击消息按钮*/
    public static final String CLICK_BTN_HOMEPAGE_MSG = "click_Btn_HomePage_Msg";
    /*首页 点击去买单按钮*/
    public static final String CLICK_BTN_HOMEPAGE_PAYMENT = "click_Btn_HomePage_Payment";
    /*首页 点击设置*/
    public static final String CLICK_BTN_HOMEPAGE_SETTINGS = "click_Btn_HomePage_Settings";
    /*首页 点击新用户任务*/
    public static final String CLICK_BTN_HOMEPAGE_NEWUSERSTASK = "click_Btn_HomePage_NewUsersTask";
    /*首页 点击本月累计积分*/
    public static final String CLICK_BTN_HOMEPAGE_CURRENTMONTHACCUMULATEDPOINTS = "click_Btn_HomePage_CurrentMonthAccumulatedPoints";
    /*首页 点击营业数据*/
    public static final String CLICK_BTN_HOMEPAGE_BUSINESSDATA = "click_Btn_homePage_BusinessData";
    /*首页 点击本月员工绩效*/
    public static final String CLICK_BTN_HOMEPAGE_EMPLOYEEPERFORMANCE = "click_Btn_HomePage_EmployeePerformance";
    /*首页 隐藏/显示*/
    public static final String CLICK_HOMEPAGE_HIDE="click_HomePage_Hide";
   /*首页 点击极速收款*/
    public static final String CLICK_BTN_HOMEPAGE_TOPSPEEDPAYMENT = "click_Btn_HomePage_TopspeedPayment";
   /*点击累计充值*/
    public static final String CLICK_ACCUMULATEDRECHARGE = "click_AccumulatedRecharge";

   /*首页 点击营销*/
    public static final String CLICK_BTN_HOMEPAGE_MARKETING="click_Btn_HomePage_Marketing";
   /*营业数据界面 用户点击下面的列表进入详细界面*/
    public static final String CLICK_SHOPDATA = "click_ShopData";

    /*个人中心界面 点击个人设置*/
    public static final String CLICK_PERSONALSETTINGS = "click_PersonalSettings";
   /*首页 签到*/
    public static final String CLICK_BTN_HOMEPAGE_SIGNIN = "click_Btn_HomePage_SignIn";
   /*个人中心界面 退出*/
    public static final String CLICK_QUITE = "click_Quite";
   /*员工设置界面 修改员工*/
    public static final String MODIFY_HANDLEEMPLOYEE = "modify_HandleEmployee";
    /**
     * Its description is a trailing comment on the same line rather than a comment above it. The
     * value keeps the modify_ prefix that the other amount edits use, such as
     * MODIFY_PAYBILLPAGE_PAYMENTTYPEMONEY.
     */
    public static final String MODIFY_MEMBERCONSUMECARDMONEY = "modify_MemberConsumeCardMoney";/*会员充值界面修改消费卡金额*/
   /*员工绩效 修改日期*/
    public static final String CHANGE_EMPLOYEEPERFORMANCEDATE = "change_EmployeePerformanceDate";
    /*员工设置界面,离职员工的页面*/
    public static final String CLICK_EMPLOYEESETTINGSPAGE_LEAVE = "click_EmployeeSettingsPage_Leave";
    /*员工设置界面,查看离职员工*/
    public static final String CLICK_CHECKLEAVEEMPLOYEE = "click_CheckLeaveEmployee";
    /*员工设置界面，点击员工设置*/
    public static final String CLICK_EMPLOYEESETTINGS = "click_EmployeeSettings";
    /*点击页面右上角的+进入添加员工页*/
    public static final String CLICK_BTN_EMPLOYEESETTINGSPAGE_TOPRIGHTCORNERADD = "click_Btn_EmployeeSettingsPage_TopRightCornerAdd";
    /*员工设置界面,点击招聘*/
    public static final String CLICK_BTN_EMPLOYEESETTINGSPAGE_RECRUIT = "click_Btn_EmployeeSettingsPage_Recruit";
    /*分类管理界面 添加分类*/
    public static final String CLICK_BTN_ADDCLASSFY_INCLASSIFIEDMANAGEMENT = "click_Btn_addClassfy_InClassifiedManagement";
    /*分类管理界面 删除分类*/
    public static final String DELETE_CLASSFY_INCLASSIFIEDMANAGEMENT = "delete_Classfy_InClassifiedManagement";
    /*分类管理界面 点击分类名，修改分类名*/
    public static final String EDIT_CLASSFIDENAME_INCLASSIFIEDMANAGEMENT = "edit_ClassfideName_InClassifiedManagement";
    /*分类管理界面 移动分类顺序*/
    public static final String MOVE_CLASSFYORDER_INCLASSIFIEDMANAGEMENT = "move_ClassfyOrder_InClassifiedManagement";
    /*关于R2：点击关于R2*/
    public static final String CLICK_ABOUTR2 = "click_AboutR2";
    /*关于R2：点击意见反馈*/
    public static final String CLICK_BTN_SETTINGSPAGE_FEEDBACK = "click_Btn_SettingsPage_Feedback";


    /*服务项目界面,删除服务项目*/
    public static final String REMOVE_SERVICEPROJECT="remove_ServiceProject";


    /*员工设置点击提成工资(员工收益)*/
    public static final String CLICK_SALARY = "click_Salary";
    /*员工设置点击售卡业绩(员工售卡提成)*/
    public static final String CLICK_SALECARDPERFORMANCE = "click_SaleCardPerformance";
    /*员工设置点击点工核算(员工点工提成)*/
    public static final String CLICK_LABOURDETAIL = "click_LabourDetail";
    /*工资首页，点击历史工资*/
    public static final String CLICK_SALARYPAGE_TOPRIGHTCORNERHISTORICALSALARY = "click_SalaryPage_TopRightCornerHistoricalSalary";
    /*工资首页，确认工资*/
    public static final String CLICK_BTN_CONFIRMSALARY = "click_Btn_ConfirmSalary";
    /**
     * 储值页,点击确定
     */
    public static final String CLICK_BTN_SEALPAGE_OKBUTTON = "click_Btn_SealPage_OKButton";
    /**
     * 分配员工页,返回
     */
    public static final String BACK_BINDCLERK = "click_Btn_BindclerkPage_Back";
    /**
     * 月收入页，点击本月累计消费
     */
     public static final String CLICK_ACCUMULAEDCONSUME = "click_AccumulaedConsume";
    /**
     * 会员详情页，点击累计储值
     */
    public static final String CLICK_BTN_MEMBEDETAILPAGE_ACCUMULAEDSEAL = "click_Btn_MembeDetailPage_AccumulaedSeal";
    /**
     * 点击累计积分规则
     */
    public static final String CLICK_ACCUMULATEDPOINTRULE = "click_AccumulatedPointRule";
    /**
     * 店铺信息页，返回
     */
    public static final String BACK_SHOPINFO = "click_Btn_ShopInfoPage_Back";
    /**
     * 日收入页选择其他日期
     */
    public static final String CHANGE_DAILYINCOMEPAGE_OTHERDATE = "change_DailyIncomePage_otherDate";
    /**
     * 日收入页选择其他月份
     */
    public static final String CHANGE_DAILYINCOMEPAGE_OTHERMONTHS = "change_DailyIncomePage_otherMonths";
    /**
     * 月收入按月份选择
     */
    public static final String CHANGE_MONTHLYINCOMEPAGE_OTHERMOUTHS = "change_MonthlyIncomePage_otherMouths";
    /**
     * 手动调整员工工资
     */
    public static final String ADJUST_EMPLOYEESALARYBYHAND = "adjust_EmployeeSalaryByHand";
    /**
     * 点工工资历史页面
     */
    public static final String ENTER_PURCHASEHISTORYPAGE = "enter_PurchaseHistoryPage";
    /**
     *点工工资历史明细
    */
    public static final String ENTER_PURCHASEDETAIL_PAGE = "enter_PurchaseDetail_Page";
    /**
     *  选择点工分类
     * */
    public static final String CLICK_OPTION_PURCHASECLASSIFY = "click_Option_PurchaseClassify";
    /**
     * 点工列表上拉距离和停留时间
     */
    public static final String PURCHASELIST_PULLUPDISTANCEANDSTAYTIME = "purchaseList_pullUpDistanceAndStayTime";
    /**
     * 点工工资明细页 编辑提成工资
     */
    public static final String CLICK_BTN_PURCHASEDETAILPAGE_DEDUCTIONWAGEEDIT = "click_btn_PurchaseDetailPage_DeductionWageEdit";
    /**
     * 月收入按年份选择
     */
    public static final String CHANGE_MONTHLYINCOMEPAGE_OTHERYEARS = "change_MonthlyIncomePage_otherYears";
    /**
     * 修改提成百分比
     */
    public final static String MODIFY_MODIFYDEDUCTIONWAGEPAGE_COMMISSIONPERCENTAGE ="modify_ModifyDeductionWagePage_CommissionPercentage";
    /**
     * 修改项目提成工资
     */
    public static final String MODIFY_MODIFYDEDUCTIONWAGEPAGE_ITEMCOMMISSIONSALARY = "modify_ModifyDeductionWagePage_ItemCommissionSalary";
    /*新手注册按钮的点击*/
    public static final String CLICK_BTN_REGISTER = "click_Btn_Register";
    /*新手忘记密码按钮的点击*/
    public static final String CLICK_BTN_FORGETPWD = "click_Btn_Forgetpwd";
     /*新手登陆界面点击问号*/
    public static final String CLICK_BTN_QUESTIONMARK  = "click_Btn_QuestionMark";
    /*删除会员*/
    public static final String DELETE_MEMBER = "delete_Member";
    /*删除会员卡类型*/
    public static final String DELETE_MEMBERCARDTYPE = "delete_MemberCardType";
    /*时间卡充值详情页面修改充值日期*/
    public static final String CLICK_BTN_INRECHARGETIMECARDPAGE_CHANGEINDATE = "click_Btn_InRechargeTimeCardPage_ChangeIndate";

    /*老会员录入页面 添加时间卡*/
    public static final String CLICK_BTN_OLDMEMBERENTERINGPAGE_ADDTIMECARD = "click_Btn_OldMemberEnteringPage_AddTimeCard";
    /*点击用户签名界面关闭按钮*/
    public static final String CLICK_MEMBERSIGNATUREPAGE_CLOSETOPRIGHTCORNER = "click_MemberSignaturePage_CloseTopRightCorner";

    /*开通推送*/
    public static final String CLICK_BTN_OPENPUSH = "click_Btn_OpenPush";
    /*删除时间卡*/
    public static final String CLICK_BTN_DELETETIMECARD = "click_Btn_DeleteTimeCard";
    /*营业数据页停留时间统计*/
    public static final String STANDINGBUSINESSDATAPAGE_STANDINGTIME = "StandingBusinessDataPage_StandingTime";
    /*打折开关状态*/
    public static final String STATUS_NTODISCOUNTSWITCH = "status_NtoDiscountSwitch";
    /*店长权限开关状态*/
    public static final String STATUS_SHOPMANAGERAUTHORITYSWITCH = "status_ShopManagerAuthoritySwitch";

    /*营业数据点击出现的例子*/
    public static final String CLICK_BUSINESSDATAPAGEPAGE_BUSINESSDATAEXAMPLE = "click_BusinessDataPagePage_BusinessDataExample";
    /*新用户任务界面 去完成*/
    public static final String CLICK_BTN_NEWUSERSTASKPAGE_TOCOMPLETE = "click_Btn_NewUsersTaskPage_toComplete";
    /*新用户任务界面 进入营销*/
    public static final String CLICK_BTN_NEWUSERSTASKPAGE_ENTERMARKETING  = "click_Btn_NewUsersTaskPage_enterMarketing";
    /*营销页面 营销活动*/
    public static final String CLICK_BTN_MARKETINGPAGE_MARKETINGPROGRAM="click_Btn_MarketingPage_MarketingProgram";

    /*付款流程点击添加支付方式*/
    public static final String CLICK_PAYPROCESS_ADDPAYMENTTYPE  = "click_PayProcess_AddPaymentType";
    /*点击立即提现*/
    public static final String CLICK_BTN_CASHRIGHTNOW = "click_Btn_CashRightNow";

    /*营销tab页提示激活*/
    public static final String CLICK_MARKETINGPAGE_ALERTVIEW_TOACTIVATE = "click_MarketingPage_AlertView_toActivate";
    /*营销tab页弹窗 新用户任务*/
    public static final String CLICK_MARKETINGPAGE_ALERTVIEW_NEWUSERSTASK = "click_MarketingPage_AlertView_NewUsersTask";
    /*付款后弹窗 去激活*/
    public static final String CLICK_AFTERPAYMENT_ALERTVIEW_TOACTIVATE = "click_AfterPayment_AlertView_toActivate";
    /*激活支付时  选择支付方式*/
    public static final String CLICK_ACTIVATEACCOUNT_PAGE_CHOOSEPAYMENTTYPE = "click_ActivateAccount_Page_ChoosePaymentType";

    /*点击激活支付界面的激活按钮*/
    public static final String CLICK_BTN_ACTIVATEACCOUNTPAGE_PAY = "click_btn_ActivateAccountPage_Pay";
    /*进入未激活的激活界面*/
    public static final String ENTER_ACTIVATEACCOUNT_PAGE_INACTIVE  = "enter_ActivateAccount_Page_Inactive";
    /*已经激活的界面*/
    public static final String ENTER_ACTIVATEACCOUNT_PAGE_ACTIVATED  = "enter_ActivateAccount_Page_Activated";
    /*累计积分后弹窗 如何获得更多积分*/
    public static final String CLICK_AFTERACCUMULATEDPOINTS_ALERTVIEW_HOWTOGETMOREPOINTS = "click_AfterAccumulatedPoints_AlertView_HowToGetMorePoints";


    /**
     * This is the first of three activation outcome keys that share the activate_ prefix, so they
     * are told apart only by the suffix after the underscore.
     */
    public static final String ACTIVATE_SUCCESS = "activate_Success"; //激活成功
    /**
     * The suffix is all lowercase, unlike activate_Success. String keys compare case-sensitively,
     * so anything matching this event must use fail exactly as written.
     */
    public static final String ACTIVATE_FAIL = "activate_fail"; //激活失败
    /**
     * It uses the same lowercase suffix style as ACTIVATE_FAIL, and a cancel gets its own key
     * instead of sharing the failure value.
     */
    public static final String ACTIVATE_CANCEL = "activate_cancel"; //激活取消
    /**
     * 营销界面 工具包
     */
    public static final String CLICK_BTN_MARKETINGPAGE_TOOLKIT = "click_Btn_MarketingPage_toolkit";
     /**
      *营销模块营销活动推广Tab页
      */
     public static final String CLICK_BTN_MARKETINGPROGRAMPAGE_MESSAGEMARKETING = "click_Btn_MarketingProgramPage_MessageMarketing";
    /**
     *营销模块营销活动阅读人群Tab页
     */
    public static final String CLICK_BTN_MARKETINGPROGRAMPAGE_FULLSENT = "click_Btn_MarketingProgramPage_FullSent";
    /**
     *营销模块营销活动变现收款Tab页
    */
    public static final String CLICK_BTN_MARKETINGPROGRAMPAGE_SEAL = "click_Btn_MarketingProgramPage_Seal";
    /**
     *营销模块营销活动 朋友圈广告
    */
    public static final String CLICK_BTN_MARKETINGPROGRAMPAGE_FRIENDCIRCLEADVERTISE = "click_Btn_MarketingProgramPage_FriendCircleAdvertise";
    /**
    *营销工具包
     */
    public static final String CLICK_BTN_TOOLKITPAGE_MAKEPOSTERS = "click_Btn_ToolkitPage_MakePosters";
    /**
     * A Javadoc comment attaches only to the declaration right after it, so the toolkit comment
     * above documents CLICK_BTN_TOOLKITPAGE_MAKEPOSTERS and not this field. The two values share
     * the ToolkitPage segment.
     */
    public static final String CLICK_BTN_TOOLKITPAGE_UPLOADCLIENTPHOTO = "click_Btn_ToolkitPage_UploadClientPhoto";

    /*进入工资密码输入界面*/
    public static final String ENTER_SALARYPASSWORDINPUT = "enter_SalaryPasswordInput";

    /**
     * 营销相关弹窗
     */
    public static final String CLICK_BTN_AFTEROLDMEMBERENTER_CHANGEBALANCE =  "click_Btn_AfterOldMemberEnter_ChangeBalance";
    /**
     * The popup Javadoc above belongs only to the preceding field, so this field and the next
     * three have no documentation of their own. The value names the CheckDeductionWage button on
     * the alert after a successful payment.
     */
    public static final String CLICK_BTN_AFTERPAYMENTSUCCESS_ALERTVIEW_CHECKDEDUCTIONWAGE ="click_Btn_AfterPaymentSuccess_AlertView_CheckDeductionWage";
    /**
     * This is the counterpart of the previous key. The two values differ only in AfterPayment
     * versus AfterRecharge, so keep that segment when adding similar alert keys.
     */
    public static final String CLICK_BTN_AFTERRECHARGESUCCESS_ALERTVIEW_CHECKDEDUCTIONWAGE = "click_Btn_AfterRechargeSuccess_AlertView_CheckDeductionWage";
    /**
     * The value ends at AlertView with no target segment, unlike the two keys above, which each
     * name a button on their alert.
     */
    public static final String CLICK_BTN_AFTERMESSAGEMARKETING_ALERTVIEW = "click_Btn_AfterMessageMarketing_AlertView";
    /**
     * It uses a plain click_ prefix without Btn. It is a different value from
     * CLICK_BTN_MARKETINGPROGRAMPAGE_MESSAGEMARKETING, which carries page and button segments, so
     * the two are separate events.
     */
    public static final String CLICK_MESSAGEMARKETING = "click_MessageMarketing";
    /**
     *营销模块本月开卡人数
     */
    public static final String CLICK_MEMBERCARDTYPE = "click_MemberCardType";
    /**
     * The value starts in camel case with no click_ or enter_ prefix, so a prefix match on either
     * of those would not include this event.
     */
    public static final String NEWMEMBEROPENCARD_ENTRANCE = "newMemberOpenCard_Entrance"; //新会员开卡入口事件
    /*
    * 普通流程相关
    * */
    public static final String CLICK_BTN_HOMEPAGE_MEMBER = "click_Btn_HomePage_Member";
    /**
     * This is another button on the alert after a successful payment, alongside the
     * CheckDeductionWage key above. GoToSeal is the action segment.
     */
    public static final String CLICK_BTN_AFTERPAYMENTSUCCESS_ALERTVIEW_GOTOSEAL = "click_Btn_AfterPaymentSuccess_AlertView_GoToSeal";
    /**
     * It pairs with CLICK_WHATISTHESEAL on the next line. Both use click_ without the Btn segment,
     * unlike the click_Btn_WhatIsThe keys further down.
     */
    public static final String CLICK_WHATISTHEMESSAGEMARKETING = "click_WhatIsTheMessageMarketing";
    /**
     * This is the second of the pair. The Seal term also appears in
     * CLICK_BTN_MARKETINGPROGRAMPAGE_SEAL and CLICK_BTN_SEALPAGE_OKBUTTON, which are distinct
     * values.
     */
    public static final String CLICK_WHATISTHESEAL = "click_WhatIsTheSeal";
    /**
     * The value ends in a lowercase appointment, while most other HomePage keys capitalise their
     * target, as in HomePage_Msg. Any match must use this exact casing.
     */
    public static final String CLICK_BTN_HOMEPAGE_APPOINTMENT = "click_Btn_HomePage_appointment";
    /**
     * This button key has no page segment. It is a different string from CLICK_APPOINTMENTSHARED
     * in the share group below, so the two are recorded as separate events.
     */
    public static final String CLICK_BTN_APPOINTMENTSHARERIGHTNOW = "click_Btn_AppointmentShareRightNow";
    /**
     * This is another button key with no page segment. CLICK_BTN_MEMBERENTERED further down has a
     * similar name but a different value.
     */
    public static final String CLICK_BTN_MEMBERENTERRIGHTNOW = "click_Btn_MemberEnterRightNow";
    /*
    * 员工绩效界面
    * */
    //我的提成--提成页编辑按钮
    public static final String CLICK_BTN_BASESALARYEDIT = "click_Btn_BaseSalaryEdit";
    //我的提成--点工提成比例编辑
    public static final String CLICK_BTN_LABOURCOMMISSIONRATIOEDIT = "click_Btn_LabourCommissionRatioEdit";
    //我的提成--售卡提成比例编辑
    public static final String CLICK_BTN_SALECARDCOMMISSIONRATIOEDIT = "click_Btn_SaleCardCommissionRatioEdit";
    //点工明细--选择日期
    public static final String CLICK_BTN_LABOURDETAIL_TOPRIGHTCORNERCHOOSEDATE = "click_Btn_LabourDetail_TopRightCornerChooseDate";
    //售卡明细--选择日期
    public static final String CLICK_BTN_SALECARDDETAIL_TOPRIGHTCORNERCHOOSEDATE = "click_Btn_SaleCardDetail_TopRightCornerChooseDate";


    /*进入登录页面*/
    public static final String DWTENTERDWTLOGINPAGE = "dwtenterdwtLoginPage";

    /**
     * It follows the WhatIsThe pattern of CLICK_WHATISTHEMESSAGEMARKETING but adds a Btn segment,
     * so no single prefix covers both families.
     */
    public static final String CLICK_BTN_WHATISTHEINCOME = "click_Btn_WhatIsTheIncome";
    /**
     * It shares the click_Btn_WhatIsThe prefix with the line above, and only the final segment
     * differs.
     */
    public static final String CLICK_BTN_WHATISTHEMONTHLYSTAR = "click_Btn_WhatIsTheMonthlyStar";
    /**
     * The value has a lowercase btn, like CLICK_BTN_PURCHASEDETAILPAGE_DEDUCTIONWAGEEDIT, while
     * most keys use Btn. The all-uppercase field name does not show this difference.
     */
    public static final  String CLICK_BTN_WECHATQRCODEPAGE_ACCOUNT = "click_btn_WeChatQRCodePage_Account";
    /**
     * This is one of a pair of PaymentSettingsPage keys. The Alipay and WeChat values differ only
     * in the provider segment before QRCode.
     */
    public static final  String CLICK_BTN_PAYMENTSETTINGSPAGE_USEALIPAYQRCODE = "click_Btn_PaymentSettingsPage_UseAlipayQRCode";
    /**
     * This is the WeChat counterpart of the previous key.
     */
    public static final  String CLICK_BTN_PAYMENTSETTINGSPAGE_USEWECHATQRCODE = "click_Btn_PaymentSettingsPage_UseWeChatQRCode";
    //预收款
    public static final  String CLICK_BTN_MEMBERENTERED = "click_Btn_MemberEntered";

    //海报
    public static final String CHANGE_MAKEPOSTERSPAGE_PORTER = "change_MakePostersPage_Porter";
    /**
     * This is the first button key on the poster-making page. It shares the MakePostersPage
     * segment with the change_ key above, so the two differ only in their action prefix.
     */
    public static final String CLICK_BTN_MAKEPOSTERSPAGE_INPUTSHOPNAME = "click_Btn_MakePostersPage_InputShopName";
    /**
     * This button on the poster page leads to saved posters. CLICK_BTN_SAVEDPOSTERS on the next
     * line has no page segment and is a separate key.
     */
    public static final String CLICK_BTN_MAKEPOSTERSPAGE_SAVEDPOSTERS = "click_Btn_MakePostersPage_SavedPosters";
    /**
     * This is the variant of the previous key without a page segment.
     */
    public static final String CLICK_BTN_SAVEDPOSTERS = "click_Btn_SavedPosters";
    /**
     * It pairs with the next key as one of two save destinations. The values differ only in the
     * segment after SaveTo.
     */
    public static final String CLICK_BTN_SAVETODIANWUTONG = "click_Btn_SaveToDianWuTong";
    /**
     * This is the second save destination. Its value is used exactly as spelled, since keys
     * compare as exact strings.
     */
    public static final String CLICK_BTN_SAVETOPHOTOSABUM = "click_Btn_SaveToPhotosAbum";
    /**
     * This is a delete button on the preview page. It uses click_Btn_, unlike DELETE_ORDER and
     * DELETE_MEMBER, which use the delete_ action prefix.
     */
    public static final String CLICK_BTN_PREVIEWPAGE_DELETE = "click_Btn_PreviewPage_Delete";
    /**
     * The client-photo page keys mirror the poster keys: this shop-name edit matches
     * CLICK_BTN_MAKEPOSTERSPAGE_INPUTSHOPNAME, and the next line matches the saved-posters key.
     */
    public static final String CLICK_BTN_UPLOADCLIENTPHOTOSPAGE_MODIFYSHOPNAME = "click_Btn_UploadClientPhotosPage_ModifyShopName";
    /**
     * The value uses the UploadClientPhotosPage segment with plural Photos. The toolkit key
     * CLICK_BTN_TOOLKITPAGE_UPLOADCLIENTPHOTO ends in singular Photo, so the two do not share that
     * text.
     */
    public static final String CLICK_BTN_UPLOADCLIENTPHOTOSPAGE_SAVEDCLIENTPHOTOS = "click_Btn_UploadClientPhotosPage_SavedClientPhotos";

    //分享
    public static final String CLICK_APPOINTMENTSHARED = "click_AppointmentShared";
    /**
     * This is a generic share button with no page segment. CLICK_APPOINTMENTSHARED above is the
     * appointment-specific key.
     */
    public static final String CLICK_BTN_SHARE = "click_Btn_Share";
    /**
     * This SharePage key is for the combined friends-and-moments target. The next key covers
     * moments alone, and the two values differ only by the WeChatFriends segment.
     */
    public static final String CLICK_BTN_SHAREPAGE_WECHATFRIENDSWECHATMOMENTS = "click_Btn_SharePage_WeChatFriendsWeChatMoments";
    /**
     * This is the moments-only counterpart of the previous key.
     */
    public static final String CLICK_BTN_SHAREPAGE_WECHATMOMENTS = "click_Btn_SharePage_WeChatMoments";

    //工资
    public static final String CLICK_ADVANCEDCONFIRMSALARY = "click_AdvancedConfirmSalary";
    /**
     * This button checks the labour detail and is recorded separately from the non-button
     * CLICK_LABOURDETAIL key declared earlier.
     */
    public static final String CLICK_BTN_CHECKLABORUDETAIL = "click_Btn_CheckLaboruDetail";
    /**
     * This edit button for other project items sits next to the commission-ratio edit keys
     * declared in the performance section above.
     */
    public static final String CLICK_BTN_OTHERPROJECTEDIT = "click_Btn_OtherProjectEdit";
    /**
     * This date chooser at the top right of the purchase home page follows the TopRightCorner
     * pattern of the LabourDetail and SaleCardDetail choose-date keys.
     */
    public static final String CLICK_BTN_PURCHASEHOMEPAGE_TOPRIGHTCORNERDATACHOSE = "click_Btn_PurchaseHomePage_TopRightCornerDataChose";
    /**
     * The value uses a lowercase btn, like CLICK_BTN_WECHATQRCODEPAGE_ACCOUNT, even though the
     * field name uses BTN.
     */
    public static final String CLICK_BTN_SALARYPAGE_UNFOLDING = "click_btn_SalaryPage_Unfolding";
    /**
     * This is the button form of the sale-card detail event. CLICK_SALECARDDETAIL two lines down
     * drops the Btn segment, so the two are distinct keys.
     */
    public static final String CLICK_BTN_SALECARDDETAIL = "click_Btn_SaleCardDetail";
    /**
     * This salary page action moves the salary date earlier. Like
     * CLICK_SALARYPAGE_TOPRIGHTCORNERHISTORICALSALARY, it uses click_ without Btn.
     */
    public static final String CLICK_SALARYPAGE_CHANGESALARYDATETOEARLY = "click_SalaryPage_ChangeSalaryDateToEarly";
    /**
     * This is the non-button counterpart of CLICK_BTN_SALECARDDETAIL.
     */
    public static final String CLICK_SALECARDDETAIL = "click_SaleCardDetail";

    //员工
    public static final String DELETE_SEPARATINGEMPLOYEE = "delete_SeparatingEmployee";
    /**
     * It is kept apart from DELETE_SEPARATINGEMPLOYEE on the line above. dismiss_ appears as an
     * action prefix on no other key in this class.
     */
    public static final String DISMISS_EMPLOYEE = "dismiss_Employee";

    //首页及消息
    public static final String CLICK_BTN_HOMEPAGE_INDENT = "click_Btn_HomePage_Indent";
    /**
     * This is the first of three MsgPage button keys, which differ only in their final segment.
     */
    public static final String CLICK_BTN_MSGPAGE_LITTLEASSISTANT = "click_Btn_MsgPage_LittleAssistant";
    /**
     * This is the Notice entry on the message page, the second of the three.
     */
    public static final String CLICK_BTN_MSGPAGE_NOTICE = "click_Btn_MsgPage_Notice";
    /**
     * This is the third MsgPage key, with the UseSkill segment.
     */
    public static final String CLICK_BTN_MSGPAGE_USESKILL = "click_Btn_MsgPage_UseSkill";

    //会员
    public static final String CLICK_BTN_MEMBERREMARKEDIT = "click_Btn_MemberRemarkEdit";
    /**
     * This Rewrite button on the signature page pairs with
     * CLICK_MEMBERSIGNATUREPAGE_CLOSETOPRIGHTCORNER above, whose value has no Btn segment.
     */
    public static final String CLICK_BTN_MEMBERSIGNATUREPAGE_REWRITE = "click_Btn_MemberSignaturePage_Rewrite";
    /**
     * This is the cancel-check button on the old-member entry page. ENTER_OLDMEMBERENTERING_PAGE
     * below records arriving at that same page.
     */
    public static final String CLICK_BTN_OLDMEMBERENTERINGPAGE_CANCELCHECK = "click_Btn_OldMemberEnteringPage_CancelCheck";
    /**
     * The value puts a List segment between the card-type page and the TimeCard target, a deeper
     * nesting than most keys.
     */
    public static final String CLICK_MEMBERCARDTYPEPAGE_LIST_TIMECARD = "click_MemberCardTypePage_List_TimeCard";
    /**
     * This entry event follows the enter_..._Page shape of ENTER_PAYBILL_PAGE and
     * ENTER_RECHARGE_PAGE.
     */
    public static final String ENTER_OLDMEMBERENTERING_PAGE = "enter_OldMemberEntering_Page";
    /**
     * search_ appears on no other key in this class, so this is the only search-type event.
     */
    public static final String SEARCH_MEMBERINPUTCONTENT = "search_MemberInputContent";

    //收款及订单
    public static final String CLICK_BTN_PAID = "click_Btn_Paid";
    /**
     * This immediate-payment button has no page segment and is a distinct value from
     * CLICK_BTN_HOMEPAGE_PAYMENT and CLICK_BTN_TOPSPEEDPAYMENTPAGE_PAYMENT.
     */
    public static final String CLICK_BTN_PAYMENTRIGHTNOW = "click_Btn_PaymentRightNow";
    /**
     * The TopspeedPaymentPage keys start here and share their page segment with the home-page key
     * CLICK_BTN_HOMEPAGE_TOPSPEEDPAYMENT.
     */
    public static final String CLICK_BTN_TOPSPEEDPAYMENTPAGE_DELETE = "click_Btn_TopspeedPaymentPage_Delete";
    /**
     * This is the payment button on the same TopspeedPaymentPage.
     */
    public static final String CLICK_BTN_TOPSPEEDPAYMENTPAGE_PAYMENT = "click_Btn_TopspeedPaymentPage_Payment";
    /**
     * This plus-sign button is the third TopspeedPaymentPage key.
     */
    public static final String CLICK_BTN_TOPSPEEDPAYMENTPAGE_PLUSSIGN = "click_Btn_TopspeedPaymentPage_PlusSign";
    /**
     * Order removal uses the delete_ prefix, like DELETE_MEMBER and DELETE_MEMBERCARDTYPE, rather
     * than click_Btn_.
     */
    public static final String DELETE_ORDER = "delete_Order";
    /**
     * withdraw_ appears as a prefix only on this key, and it stays separate from DELETE_ORDER on
     * the line above.
     */
    public static final String WITHDRAW_ORDER = "withdraw_Order";

    //设置
    public static final String CLICK_BTN_COUPONCHECKINGPAGE_OPEN = "click_Btn_CouponCheckingPage_Open";
    /**
     * This is the cash button on the point-cash page. CLICK_BTN_CASHRIGHTNOW, declared earlier, is
     * a different value.
     */
    public static final String CLICK_BTN_POINTCASHPAGE_CASH = "click_Btn_PointCashPage_Cash";
    /**
     * This open switch on the seal settings page follows the same Page_Open shape as
     * CLICK_BTN_COUPONCHECKINGPAGE_OPEN.
     */
    public static final String CLICK_BTN_SEALSETTINGSPAGE_OPEN = "click_Btn_SealSettingsPage_Open";
    /**
     * This is the groups-management button at the top corner of the service menu page. The keys
     * for adding, deleting, renaming and moving classifications are declared above.
     */
    public static final String CLICK_BTN_SERVICEMENUPAGE_TOPRIGNTCORNERGROUPSMANAGEMENT = "click_Btn_ServiceMenuPage_TopRigntCornerGroupsManagement";
    /**
     * It shares the GroupPurchase term with ADD_GROUPPURCHASETICKET in the recharge section, but
     * the two values are separate keys.
     */
    public static final String CLICK_GROUPPURCHASESETTINGS = "click_GroupPurchaseSettings";
    /**
     * drag_ marks drag gestures rather than clicks. This key and DRAG_VIDEOPROCESS below are the
     * only two with that prefix.
     */
    public static final String DRAG_BTN_SERVICEMUNU = "drag_Btn_ServiceMunu";

    //视频
    public static final String DRAG_VIDEOPROCESS = "drag_VideoProcess";

}
