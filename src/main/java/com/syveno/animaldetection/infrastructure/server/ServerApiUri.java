package com.syveno.animaldetection.infrastructure.server;

/**
 * ServerApi 地址
 *
 */
public class ServerApiUri {


    //登录
    public static String UriForLogin = "api/login.do";
    //第三方登录
    public static String UriForWxLogin = "api/wx/login.do";
    //第三方重新登录
    public static String UriForWxRelogin = "api/wx/relogin.do";
    //注册
    public static String UriForrRegister = "api/user/register.do";
    //获取登录配置
    public static String UriForGetLoginConfig = "api/wx/getLoginConfig.do";
    //更换用户头像
    public static String UriForChangeHead = "api/user/changeHead.do";
    //上传用户头像
    public static String UriForUploadHead  = "api/upload/uploadHead.do";

    //获取用户信息
    public static String UriForUserGetInfo = "api/user/getInfo.do";
    //忘记密码
    public static String UriForForgetPassword = "api/user/forgetPassword.do";
    //修改用户资料
    public static String UriForChangInfo = "api/user/changInfo.do";
    //退出登录
    public static String UriForLoginOut = "api/user/loginOut.do";
    //编号选取
    public static String UriForDictQuery = "api/dict/query.do";
    //业务主页数据
    public static String UriForHomeInfo = "qy/api/getAppHomeInfo.do";
    //通知刷新菜单标识
    public static final int MENU_NOTIFICATION_REFRESH = 19757;
    //cms系统内容、logo
    public static String UriForAppsowMap = "qy/api/sys/config/appsowmap.do";
    //更新权限
    public static String UriForUpdate = "api/update.do";
    //微信获取验证码
    public static String UriForGetCode = "api/user/getCode.do";
    //日志记录
    public static String UriForLogdebuginsert = "api/logdebug/insert.do";
    //上传反馈
    public static String UriForFeedback = "api/feedback.do";


    //平台logo
    public static String UriForLogo = "admin/images/logo.png";

    /** 检测编号列表（检测用） */
    public static String UriForSequenceList = "qy/api/jc/result/listSequenceForDetect.do";
    /** 波段检测上传 */
    public static String UriForDetection = "api/jb/detection.do";
    /** 获取版本号 */
    public static String UriForAPK = "api/android.do";
    /** 获取设备权限 */
    public static String UriPermission = "qy/api/jc/equip/getPermission.do";
    /** 新增待办事务 */
    public static String UriAddTask = "qy/admin/res/workflowTask/toInsert.do";
    /** 获取样品及检测信息 */
    public static String UriBarShape = "qy/admin/jc/sample/updateAndView.do";



    /** 获取养殖户数据（分页） */
    public static String UriForFarmList = "qy/api/jc/farmInfo/list.do";
    /** 获取养殖户品种数据 */
    public static String UriForBreedType = "qy/api/jc/farmInfo/listBreedType.do";
    /** 新增户养殖户数据 */
    public static String UriForFarmSave = "qy/api/jc/farmInfo/save.do";
    /** 删除养殖户*/
    public static String UriForFarmDelete = "qy/api/jc/farmInfo/delete.do";
    /** 修改养殖户数据 */
    public static String UriForFarmModify = "qy/api/jc/farmInfo/update.do";



    /** 获取客户数据（分页） */
    public static String UriForCustomerList = "qy/api/jc/customerInfo/list.do";
    /** 新增客户数据 */
    public static String UriForCustomerInfoSave = "qy/api/jc/customerInfo/save.do";
    /** 删除客户*/
    public static String UriForCustomerDelete = "qy/api/jc/customerInfo/delete.do";
    /** 修改客户数据 */
    public static String UriForCustomerInfoUpdate = "qy/api/jc/customerInfo/update.do";

    /** 获取检测结果数据（分页） */
    public static String UriResultList = "qy/api/jc/result/list.do";
    /** 删除检测结果数据 */
    public static String UriResultdelete = "qy/api/jc/result/delete.do";
    /** 详细检测数据 */
    public static String UriResultDetect = "qy/api/jc/result/detect.do";


    /** 任务列表 */
    public static String UriTaskManagementList = "qy/api/workflowTask/list.do";
    /** 待办事务列表 */
    public static String UriPendingDisposal = "qy/api/workflowTask/listWaiting.do";
    /** 历史任务 */
    public static String UriTaskHistory = "qy/api/workflowTask/listHistory.do";


    /** 批次管理列表数据 */
    public static String UriSampleList = "qy/api/jc/sample/list.do";
    /** 批次管理删除数据 */
    public static String UriSampledelete = "qy/api/jc/sample/delete.do";
    /** 修改序列样本基本信息*/
    public static String UriSampleselectById = "qy/api/jc/sample/selectById.do";


    /** 删除任务数据 */
    public static String UriTaskDete = "qy/api/workflowTask/delete.do";
    /** 获取序列号列表 */
    public static String UriResultSerialnumber = "api/sampleGroup/getSerialnumber.do";

    /** 获取客户、养殖户流动数据记录 */
    public static String UriForVisitList = "qy/api/jc/visitRecord/list.do";
    /** 删除客户、养殖户流动数据记录*/
    public static String UriForVisitDelete = "qy/api/jc/visitRecord//delete.do";
    /** 获取流动方式*/
    public static String UriForVisitWay = "qy/api/jc/visitRecord/listVisitType.do";
    /** 新增客户、养殖户流动数据记录*/
    public static String UriForVisitAdd = "qy/api/jc/visitRecord/save.do";
    /** 任务列表*/
    public static String UriForTaskList = "qy/api/jc/task/list.do";
    /** 修改任务*/
    public static String UriForTaskModify = "qy/api/jc/task/update.do";
    /** 删除任务*/
    public static String UriForTaskDelete = "qy/api/jc/task/delete.do";
    /** 新增任务*/
    public static String UriForTaskAdd = "qy/api/jc/task/update.do";

    /** 对序列号详细检测*/
    public static String UriForDetect = "api/jb/detect.do";
    /** 检测结果列表*/
    public static String UriForTaskResultList = "qy/api/jc/result/list.do";
    /** 删除检测结果*/
    public static String UriForTaskResultDelete = "qy/api/jc/result/delete.do";
    /** 详细检测数据*/
    public static String UriForTaskResultDetect = "qy/api/jc/result/detect.do";
    /** 讯兔码查询*/
    public static String UriForTrace = "api/adginfo/view.do";
    /** GCJ02坐标转地址*/
    public static String UriForGCJ02 = "api/customerInfo/GCJ02ToAddress.do";
    /** 蓝牙编号获取参数设置*/
    public static String UriBluetoothNumber = "api/equipment/getInfoByBluetoothNumber.do";
    /** 加载启动广告*/
    public static String UriForLoad = "api/bootad/load.do";
    /** 预测结果详细*/
    public static String UriForHealth = "api/standard/health.do";
    /** 结果-详情-获取预测数据*/
    public static String UriForCalculationById = "api/detectionResult/calculationById.do";
    /** 未读消息*/
    public static String UriForGetCount = "api/sysMessage/getCount.do";
    /** 消息列表*/
    public static String UriForListByPage = "api/sysMessage/listByPage.do";
    /** 设置已读*/
    public static String UriForReadMessage = "api/sysMessage/readMessage.do";
    /** 查询相关销售产品*/
    public static String UriForSalesproductlist = "api/salesproduct/list.do";
    /** 结果共享*/
    public static String UriForShareWorkDirectory = "api/resultShare/shareWorkDirectory.do";
    /** 取消结果共享*/
    public static String UriForCancelShareWorkDirectory = "api/resultShare/cancelShareWorkDirectory.do";
    /** 查看结果*/
    public static String UriForOriginalData = "api/detectionResult/getOriginalDataByResultId.do";
    /** 信息公开*/
    public static String UriResultInformation= "api/sysInformationPublicity/listByPage.do";
    /** 查询相关销售产品*/
    public static String UriResultSalesProduct = "api/salesproduct/list.do";
    /** 判断用户是否是业务员*/
    public static String UriForCheckUser = "api/farmInfo/checkUserIsSalesman.do";
    /** 查询必要日志记录*/
    public static String UriForQuery = "api/loggps/query.do";
    /** 提交日志记录*/
    public static String UriForReport = "api/loggps/report.do";
    /** 根据序列号或标准号获取基础信息(本地数据库)*/
    public static String UriForListBySequenceNumberOrStandardNumber = "api/sync/listBySequenceNumberOrStandardNumber.do";
    /** 根据省市区获取运行消息*/
    public static String UriForRunMessage = "api/sysRunMessage/getRunMessage.do";
    /** 获取应用菜单*/
    public static String UriForRmsQuery = "qy/api/rms/appmenu/query.do";
}
