/*
 * Collects the string constants the client uses to reach its server: a root address, separators
 * and header names for building HTTP requests, MIME types, date patterns, and one nested holder
 * per server module. Each holder pairs a module name, in NAME or name, with one or more method
 * names, and many holders repeat the same module name with different methods. Every value except
 * RemoteURL, agreementUrl, helpUrl and RemoteHeaderContentTypeJson is a compile-time constant,
 * which Java copies into each class that reads it, so changing one means recompiling its users.
 */
package com.privorix.medicalnetwork.data;

/**
 * All members are static, so nested holders are read by class name, e.g.
 * Constant.ModuleDDX0402.MethodInitM, and no instance of Constant or of a holder is ever needed.
 */
public class Constant {

    /**
     * HOST ends with a colon and CONTEXT begins with the port, so the three pieces form a valid
     * host, port and path only when joined in the order HOST, CONTEXT, ACE, as RemoteURL does.
     */
    public static final String HOST = "203.0.113.10:";
    public static final String CONTEXT = "8088/";   //8088
    public static final String ACE = "framework3/";   //framework3
    public static final String RemoteURL = System.getProperty("medicalnetwork.server", "HTTP://" + HOST + CONTEXT + ACE);    //远程服务器根路径


    /**
     * Appended to RemoteURL with no separator, so any override of the root must end in "/";
     * otherwise DDX2601M02 would be glued onto the last path segment.
     */
    public static final String agreementUrl = RemoteURL + "DDX2601M02/userProtocol";
    /**
     * Shares the DDX2601M02 segment with agreementUrl and differs only in the final segment; like
     * it, this is computed once from RemoteURL when the class is initialised.
     */
    public static final String helpUrl = RemoteURL + "DDX2601M02/searchList";


    /**
     * These four values are the standard URL separators: "/" between path segments, "?" before the
     * query, "=" between key and value, and "&" between pairs, so two parameters take the form
     * path?a=1&b=2.
     */
    public static final String RemoteURLDelimiter = "/";
    public static final String RemoteURLWithParam = "?";// 将地址和参数分开
    public static final String RemoteURLParamAssign = "=";
    public static final String RemoteURLParamDelimiter = "&";   // 多个参数的分隔符，第二个参数以后都要用它分隔
    /**
     * These are standard HTTP header names: a server issues cookies under Set-Cookie and a client
     * returns them under Cookie, and in both headers ";" separates entries or attributes.
     */
    public static final String RemoteCookieRequest = "Cookie";
    public static final String RemoteCookieResponse = "Set-Cookie";
    public static final String RemoteCookieDelimiter = ";";
    public static final String RemoteParamsJSONKey = "jsonString";

    /**
     * The same charset name is also built into RemoteHeaderContentTypeJson, so changing it here
     * changes that header value as well.
     */
    public static final String RemoteProtocolCharset = "utf-8";
    public static final String RemoteHeaderContentType = "Content-Type";
    public static final String RemoteHeaderAccept = "Accept";
    public static final String RemoteHeaderAcceptJson = "application/json";
    /**
     * The literal text is {"exception", the opening brace and quoted key with no whitespace
     * between them, so a body that starts with a space or puts another key first does not begin
     * with it.
     */
    public static final String RemoteJsonResponseException = "{\"exception\"";  // con获取到的Json代表出现问题
    /**
     * Built once by String.format, this gives "application/json; charset=utf-8" for the current
     * charset. It is not a compile-time constant, so it cannot serve as a switch case label.
     */
    public static final String RemoteHeaderContentTypeJson = String.format("application/json; charset=%s", RemoteProtocolCharset);


    /**
     * These are MIME type strings in the type/subtype form used as Content-Type values.
     */
    public static final String FileTypeAudioMp3 = "audio/mp3";
    public static final String FileTypeVideoMp4 = "video/mp4";
    public static final String FileTypeImageJpeg = "image/jpeg";
    public static final String FileTypeImageGif = "image/gif";
    public static final String FileTypeImagePng = "image/png";

    /**
     * APP_ANDROID_SIGN and DEVICE_NAME hold the same text but are separate literals, so editing
     * one leaves the other unchanged.
     */
    public static final String APP_ANDROID_SIGN = "ANDROID";
    public static final String DEVICE_NAME = "ANDROID";
    /**
     * Kept as a four-character string so its leading zeros survive; parsed as a number, it would
     * give 1.
     */
    public static final String APP_VERSION_PUBLIC_NAME = "0001";     // 市场宣传版本号


    /**
     * These patterns use the java.text.SimpleDateFormat letters: MM is the month, mm the minutes,
     * HH a 24-hour clock. DateFormatByDay therefore formats to 10 characters and
     * DateFormatBySecond to 19.
     */
    public static final String DateFormatByDay = "yyyy-MM-dd";
    public static final String DateFormatBySecond = "yyyy-MM-dd HH:mm:ss";

    public static final String DataBaseName = "ydyaddress.db";

    /**
     * This root is independent of RemoteURL: it is built neither from HOST nor from the
     * medicalnetwork.server property, so overriding that property leaves it as it is.
     */
    public static final String YDYUNURL = "http://192.168.1.13:8080/framework3/";
    /**
     * alipayURL and weixinURL are separate literals with equal text, so changing one does not
     * change the other.
     */
    public static final String alipayURL = "http://www.app-portal.example";
    public static final String weixinURL = "http://www.app-portal.example";


    /**
     * Being an interface, its fields are implicitly public, static and final. It names its module
     * with NAME, whereas most later holders use a lower-case name field.
     */
    public interface ModuleArroundMap{
        String NAME = "amap";
        String METHOD_HOSPITAL = "searchHospital";
        String METHOD_STORE = "searchDrugStore";
    }
    /**
     * DDX1301M01 is also the module name in seven other holders, such as ModuleguanjiaDDX1301M01
     * and Moduleguanzhuyisheng. Each repeats the literal, so renaming the module means editing
     * every copy.
     */
    public class ModuleDoctorDDX1301M01{

        public final static String NAME = "DDX1301M01";

        public final static String doAddDoctorAttention = "doAddDoctorAttention";
        /**
         * The method text queryAccountM is paired here with DDX1301M01, and in ModuleDDX0401M0101
         * and DDX0401M0101 with DDX0401M0101, so the method string alone does not fix the module.
         */
        public final static String QueryAccountM = "queryAccountM";
    }
    /**
     * ModuleOrderEvaluate, ModuleOrderDetailConfirm, ModuleOrderDetail, ModuleDDX1004M01 and
     * ModuleguansavaDDX1004M01 all carry DDX1004M01 as their module name, each with its own
     * methods.
     */
    public class ModuleOrderEvaluate{

        public final static String NAME = "DDX1004M01";

        public final static String METHOD_INIT = "initCommentOrder";
        public final static String METHOD_SUBMIT = "commentOrder";

    }
    public class ModuleDDX0401M0101{

        public final static String NAME = "DDX0401M0101";

        public final static String QueryAccountM = "queryAccountM";
    }
    public class ModuleOrderDetailConfirm{

        public final static String NAME = "DDX1004M01";

        public final static String METHOD = "confirmOrder";

    }
    /**
     * Same module and method text as ModuleguansavaDDX1004M01, so either holder yields the pair
     * DDX1004M01 and orderDetail.
     */
    public class ModuleOrderDetail{

        public final static String NAME = "DDX1004M01";

        public final static String METHOD = "orderDetail";

    }



    /**
     * Uses a lower-case name field rather than NAME, so code written against one of these holders
     * cannot switch to another just by changing the class name.
     */
    public class ModuleWeChatPayDetail{                  //微信支付

        public final static String name = "weChatPayDetail";

        public final static String MethodunOrder ="unOrder" ;

        /**
         * The codes are held as strings, so they must be compared as text: "0" and "1" match, but
         * a value such as "00" matches neither.
         */
        public final static String Wechat ="0" ;

        public final static String Alipay ="1" ;

    }
    public class RonglianCallback{                  //容联云callback

        public final static String name = "ronglian";

        public final static String MethodCallback ="callback" ;
    }
    public class ModuleDDX1701M02{                  //DDX1701M02留言接口

        public final static String name = "DDX1701M02";

        public final static String MethodLeaveMsg ="leaveMsg" ;
    }


    /**我的优惠券*/
    public class ModuleDDX1003M03{
        /** DDX1003M03 */
        public final static String name = "DDX1003M03";
        /** 分页加载优惠券 */
        public final static String MethodYouHui = "loadCoupon";

    }

    /**购物车*/
    public class ModuleDDX1002M01{
        public final static String name = "DDX1002M01";
        /** DDX1002M01新增购物车单个商品信息 */
        public final static String MethodaddCartM = "addCartM";
        /** DDX1002M01批量删除购物车商品 */
        public final static String MethodDelCartM = "batchDelCartM";
        /** DDX1002M01查看购物车信息 */
        public final static String MethodListCartM = "listCartM";
        /** DDX1002M01修改单个购物车 */
        public final static String MethodUpdateCartM = "updateCartM";
    }

    /**隐私设置**/
    public class ModuleDDX0401M0102{
        /** DDX0401M0102 */
        public final static String name = "DDX0401M0102";
        /** DDX0401M0102修改话费明细价格隐私设置 */
        public final static String MethodMergePrivacy = "mergePrivacy";
        /** DDX0401M0102价格隐私设置显示 */
        public final static String MethodquestinitPrivacy = "initPrivacy";
    }

    /**购物车订单**/
    public class ModuleDDX1001M01{
        /** DDX1001M01 */
        public final static String name = "DDX1001M01";
        /** DDX1001M01购物车订单提交 */
        public final static String MethodquestcreateOrderM = "createOrderM";
    }

    /**用户条款**/
    public class ModuleDDX0401M10{
        /** DDX0401M10 */
        public final static String name = "DDX0401M10";
        /** DDX0401M10隐私保护等显示 */
        public final static String MethodquestinitInfo = "initInfo";
    }

    /**留言板**/
    public class ModuleDDX1205M01{
        /** DDX1205M01 */
        public final static String name = "DDX1205M01";
        /** DDX1205M01提交留言板信息 */
        public final static String MethodquestdoEdit = "doEdit";
    }

    /**用户助手**/
    public class ModuleDDX2501D01{
        /** 助手DDX2501M01 */
        public final static String name = "DDX2501M01";
        /** 助手请求 */
        public final static String MethodquestdoAdd = "getGreenChannels";
        /** 药品请求 */
        public final static String MethodquestdgetSpecialistDrug = "getSpecialistDrug";
    }

    /**咨询医生**/
    public class ModuleDDX1006M01{
        /** DDX1006M01 */
        public final static String name = "DDX1006M01";
        /** DoctorID获取借口 */
        public final static String MethodquestdoAdd = "doAdd";
        /** DID初始化数据列表 */
        public final static String MethodInitList = "initList";
        /** DoctorID删除关注医生 */
        public final static String MethodDoDelete = "doDelete";
    }


    /**取消订单**/
    public class ModuleDDX1005M01{
        public final static String name = "DDX1005M01";
        /** DID取消订单 */
        public final static String MethodquestdoCancelOrder = "doCancelOrder";
    }
    /**
     * 医生建议
     *
     */
    public class ModuleDDX2601M01 {
        public final static String name = "DDX2601M01";
        /**
         * DID 添加用户申请
         */
        public final static String MethodquestdoAdd = "doAdd";
    }
    /**
     * 立即预约
     *
     */
    public class ModulelijiyuyueDDX2501M02 {
        public final static String name = "DDX2501M02";
        /**
         * DID获取科室信息
         */
        public final static String MethodquestinitgetDepartmentList = "getDepartmentList";
    }
    /**
     * This is the only holder with DDX1102M01. DDX1102M02 is carried by ModulelijiyuyueDDX1102M02,
     * ModuleguanDDX1102M02, ModuleDDX1102M02VIP and ModuleDDX1102M02.
     */
    public class ModulelijiyuyueDDX1102M01 {
        /**
         * 立即预约
         */
        public final static String name = "DDX1102M01";
        /**
         * 预约时间查询
         */
        public final static String MethodquestinitdoAppointTimeList = "doAppointTimeList";
    }
    /**
     * Gives the same module and method pair as the first two fields of ModuleguanDDX1102M02, under
     * different field names.
     */
    public class ModulelijiyuyueDDX1102M02 {
        /**
         * 登陆成功以后预约操作
         */
        public final static String name = "DDX1102M02";
        /**
         * 预约挂号确认
         */
        public final static String MethodquestinitdoSubmitAppoint = "doSubmitAppoint";
    }


    /**
     * Holds the same module and method text as ModuleDDX0401M0101, under the field names name and
     * fun instead of NAME and QueryAccountM.
     */
    public class DDX0401M0101{
        /**头像*/
        public final static String name = "DDX0401M0101";
        public final static String fun = "queryAccountM";

    }
    /**
     * 预约挂号确认
     *
     */
    public class ModuleguanDDX1102M02 {
        /**
         * Two methods of DDX1102M02 share this holder; ModuleDDX1102M02VIP and ModuleDDX1102M02
         * carry a third method, doInitAppoint, on its own.
         */
        public final static String name = "DDX1102M02";
        /**
         * 预约挂号确认
         */
        public final static String MethodquestdoSubmitAppoint = "doSubmitAppoint";
        /**
         * 更改预约状态
         */
        public final static String MethodquestdoUpdateAppintStatus = "doUpdateAppintStatus";
    }


    /**
     * 用户评价
     *
     */
    public class ModuleguanpinglunDDX1101M0201 {
        /**
         * ModuleguanpinglunDDX1101M0201 and ModuleguanDDX1101M0201 hold the same module and method
         * text, userComment, under different field names.
         */
        public final static String name = "DDX1101M0201";
        public final static String MethodquestuserComment = "userComment";
    }

    /**
     * 用户管家
     *
     */
    public class ModuleguanjiaDDX1301M01 {
        /**
         * ModuleguanjiaDDX1301M01 and ModulegDDX1301M01 give the same pair, DDX1301M01 with
         * doAddProductAttention.
         */
        public final static String name = "DDX1301M01";
        public final static String MethodquestinitdoAddProductAttention = "doAddProductAttention";
    }

    /**
     * 用户关注
     *
     */
    public class ModuleguanguanzhuDDX1301M01 {
        public final static String name = "DDX1301M01";
        public final static String MethodquestinitdoCancelAttention = "doCancelAttention";
    }

    /**
     * 用户医院列表详情
     *
     */
    public class ModuleguanDDX2101M0101 {
        public final static String name = "DDX2101M0101";
        public final static String MethodquestinithospitalDetail = "hospitalDetail";
    }

    /**
     * 用户实体详情
     *
     */
    public class ModuleguanxiangqingVIPDDX1101M0201 {
        public final static String name = "DDX1101M0201";
        /**
         * docVipMerage here and docMerage in ModuleguanxiangqingDDX1101M0201 and
         * ModuleDDX1101M0201 are distinct method strings under the same module, so swapping these
         * holders changes the request.
         */
        public final static String MethodquestinitdocVipMerage = "docVipMerage";
    }

    /**
     * 用户实体评论
     *
     */
    public class ModuleguanVipDDX1101M0201 {
        /**
         * ModuleguanVipDDX1101M0201 and ModuleguanVDDX1101M0201 match in both field names and
         * values, so either can be used for the same request.
         */
        public final static String name = "DDX1101M0201";
        public final static String MethodquestuserVipComment = "userVipComment";
    }

    /**
     * 用户评论
     *
     */
    public class ModuleguanVDDX1101M0201 {
        public final static String name = "DDX1101M0201";
        public final static String MethodquestuserVipComment = "userVipComment";
    }

    /**
     * 用户管家增加接口
     *
     */
    public class ModulegDDX1301M01 {
        public final static String name = "DDX1301M01";
        public final static String MethoddoAddProductAttention = "doAddProductAttention";
    }

    /**
     * 查看评论
     *
     */
    public class ModuleguanpjDDX1101M0101 {
        public final static String name = "DDX1101M0101";
        public final static String Methodquestevaluation = "evaluation";
    }


    /**
     * One module with three method strings. proDetail also appears, under the same module, in
     * ModuleDDX1101M0101.
     */
    public class ModuleguansavaDDX1101M0101 {
        public final static String name = "DDX1101M0101";
        public final static String MethodproDetail = "proDetail";
        public final static String MethoddisProDetail = "disProDetail";
        public final static String MethodquestcontactStore = "contactStore";
    }

    /**
     * 订单中心
     *
     */
    public class ModuleDDX1004M01 {
        /**
         * 订单中心
         */
        public final static String name = "DDX1004M01";
        public final static String MethodMyOrder = "myOrder";
        public final static String Methodd1Order = "d1lOrder";
    }
    /**
     * 订单中心
     *
     */
    public class ModuleguansavaDDX1001M01 {
        /**
         * 订单中心
         */
        public final static String name = "DDX1001M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestlistOrderM = "listOrderM";
    }
    /**
     * 订单详情
     *
     */
    public class ModuleguansavaDDX1004M01 {
        /**
         * 订单中心
         */
        public final static String name = "DDX1004M01";
        public final static String MethodquestorderDetail = "orderDetail";
    }
    /**
     * 留言中心
     *
     */
    public class ModuleguansavaDDX1201M01 {
        /**
         * initList is paired with DDX1201M01 here and in ModuleDDX1201M01, and with other modules
         * in ModuleDDX1006M01, ModuleguantuwenDDX1206M01 and ModuleDDX0701. A request needs both
         * strings to be identified.
         */
        public final static String name = "DDX1201M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestinitList = "initList";
    }
    /**
     * 邦友圈详细
     *
     */
    public class ModuleguansavaDDX1206M02 {
        /**
         * Ten holders carry DDX1206M02 as their module name, each exposing one method, so the
         * holder's class name is what selects the method.
         */
        public final static String name = "DDX1206M02";
        public final static String MethodquestconsVipDetail = "consVipDetail";
    }

    /**
     * 切换新的地址
     *
     */
    public class ModuleguansavaDDX0402M01 {
        /**
         * ModuleguansavaDDX0402M01, ModuleguanaddDDX0402M01 and ModuleDDX0402 share DDX0402M01 and
         * split its methods among them: setDefaultM, addM, and the four in ModuleDDX0402.
         */
        public final static String name = "DDX0402M01";
        public final static String MethodquestsetDefaultM = "setDefaultM";
    }

    public class ModuleguanaddDDX0402M01 {
        public final static String name = "DDX0402M01";
        public final static String MethodquestaddM = "addM";
    }

    public class ModuleguanDDX2401M01 {
        public final static String name = "DDX2401M01";
        public final static String MethodquestdoAddM = "doAddM";
    }

    public class ModuleguanDDX1001M01 {
        public final static String name = "DDX1001M01";
        public final static String MethodquestloadOrderM = "loadOrderM";
    }

    /**
     * 医生详情
     *
     */
    public class ModuleguanxiangqingDDX1101M0201 {
        public final static String name = "DDX1101M0201";
        public final static String MethodquestinitdocMerage = "docMerage";
    }

    /**
     * 用户评论
     *
     */
    public class ModuleguanDDX1101M0201 {
        public final static String name = "DDX1101M0201";
        public final static String MethodquestinituserComment = "userComment";
    }


    /**
     * 就诊人详细
     *
     */
    public class Moduleguan_DDX1206M02 {
        public final static String name = "DDX1206M02";
        public final static String MethodquestconsDetail = "orderDetail";
    }



    /**
     * 圈子未接通
     *
     */
    public class Moduleguan_weijietongDDX1206M02 {
        public final static String name = "DDX1206M02";
        public final static String MethodquestinitfailConnectDetail = "failConnectDetail";
    }



    /**
     * 圈子图文
     *
     */
    public class ModuleguantuwenDDX1206M02 {
        public final static String name = "DDX1206M02";
        /**
         * initNews is also paired with DDX1206M02 in ModuleDDX1206M02News, so both holders give
         * the same request.
         */
        public final static String MethodquestinitinitNews = "initNews";
    }

    /**
     * 圈子编辑
     *
     */
    public class ModuleguanbianjiDDX1206M02 {
        public final static String name = "DDX1206M02";
        /**
         * delRecord under DDX1206M02 also appears in ModuleDDX1206M02, under the field name
         * MethodDelRecord.
         */
        public final static String MethodquestdelRecord = "delRecord";
    }

    /**
     * 圈子电话
     *
     */
    public class ModuleguanDDX1206M02 {
        public final static String name = "DDX1206M02";
        /**
         * initPhone under DDX1206M02 also appears in ModuleDDX1206M02Phone.
         */
        public final static String MethodquestinitinitPhone = "initPhone";
    }


    /**
     * 添加药品初始化
     *
     */
    public class ModuleguanDDX1101M01 {
        public final static String name = "DDX1101M01";
        /**
         * DID列表初始化
         */
        public final static String MethodinitDrugList = "initDrugList";
    }

    /**
     * 关注
     *
     */
    public class ModuleguanDDX1301M01 {
        /**
         * ModuleguanDDX1301M01, Moduleguanzhuyaodian, Moduleguanzhuyisheng and ModuleDDX1301M01
         * differ only in the digit ending their method string (4, 3, 2 and 1), so picking the
         * wrong holder still yields a well-formed but different method.
         */
        public final static String name = "DDX1301M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestinitinitList4 = "initList4";
    }

    /**
     * 关注药店
     *
     */
    public class Moduleguanzhuyaodian {
        public final static String name = "DDX1301M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestinitinitList3 = "initList3";
    }

    /**
     * 关注医生
     *
     */
    public class Moduleguanzhuyisheng {
        public final static String name = "DDX1301M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestinitinitList2 = "initList2";
    }

    /**
     * 关注
     *
     */
    public class ModuleDDX1301M01 {
        public final static String name = "DDX1301M01";
        /**
         * DID列表初始化
         */
        public final static String MethodquestinitList1 = "initList1";
    }

    /**
     * 查看药品内置详情
     *
     */
    public class ModuleDDX2001M0101 {
        public final static String name = "DDX2001M0101";
        public final static String MethodquestinitdrugDetail = "drugDetail";
    }

    /**
     * 查看保险详情
     *
     */
    public class ModuleDDX1101M0101 {
        public final static String name = "DDX1101M0101";
        public final static String MethodquestinitproDetail = "proDetail";
    }

    /**
     * VIP预约挂号
     *
     */
    public class ModuleDDX1102M02VIP {
        /**
         * ModuleDDX1102M02VIP and ModuleDDX1102M02 hold identical field names and values.
         */
        public final static String name = "DDX1102M02";
        /**
         * DID预约
         */
        public final static String MethodquestinitdoInitAppoint = "doInitAppoint";
    }

    public class ModuleDDX2501M03 {
        public final static String name = "DDX2501M03";
        public final static String MethodquestinitgetBodyParts = "getBodyParts";
    }

    /**
     * 用户保存
     *
     */
    public class ModuleBaocunDDX0401M01 {
        /**
         * DDX0401M01 is shared by ModuleBaocunDDX0401M01, ModuleDDX0401M01 and ModuleDDX0401.
         * Their methods pair as updatePersonInfoM with initPersonInfoM, and updatePersonSetM with
         * initPersonSetM.
         */
        public final static String name = "DDX0401M01";
        public final static String MethodquestinitupdatePersonInfoM = "updatePersonInfoM";
    }

    public class ModuleDDX1101M0201 {
        public final static String name = "DDX1101M0201";
        public final static String MethodquestinitdocMerage = "docMerage";
    }

    /**
     * VIP预约挂号
     *
     */
    public class ModuleDDX1102M02 {
        public final static String name = "DDX1102M02";
        /**
         * DID预约
         */
        public final static String MethodquestinitdoInitAppoint = "doInitAppoint";
    }

    /**
     * 获取个人信息查看
     *
     */
    public class ModuleDDX0401M01 {
        public final static String name = "DDX0401M01";
        public final static String MethodquestinitPersonInfoM = "initPersonInfoM";
    }

    /**
     * 病历中心
     *
     */
    public class ModuleDDX1201M01 {
        public final static String name = "DDX1201M01";
        public final static String MethodinitList = "initList";
    }
    /**
     * 反馈信息
     *
     */
    public class ModuleDDX1701M01 {
        public final static String name = "DDX1701M01";
        public final static String MethodquestionList = "questionList";
    }
    /**
     * 图文咨询
     *
     */
    public class ModuleguantuwenDDX1206M01 {
        public final static String name = "DDX1206M01";
        public final static String MethodquestinitList = "initList";
    }

    public class ModuleDDX1206M02 {
        public final static String name = "DDX1206M02";
        public final static String MethodDelRecord = "delRecord";
    }


    public class ModuleDDX0701M05 {
        public final static String name = "DDX0701M05";
        public final static String MethodResRecord = "resRecord";
    }

    /**
     * 常用联系人初始化
     *
     */
    public class ModuleDDX0701 {
        /**
         * DDX新增就诊人
         */
        public final static String name = "DDX0701M04";
        /**
         * 常用联系人列表初始化
         */
        public final static String MethodInitList = "initList";
        /**
         * 就诊人添加初始化
         */
        public final static String MethodDoInit = "doInit";
        /**
         * 就诊人照片上传
         */
        public final static String MethodUpload = "uploadPhoto";
        /**
         * 就诊人添加时提交
         */
        public final static String MethodAdd = "doAdd";
    }

    /**
     * 图文文章查看
     *
     */
    public class ModuleDDX1206M02News {
        /**
         * 图文咨询
         */
        public final static String name = "DDX1206M02";
        /**
         * 图文咨询
         */
        public final static String MethodInitNews = "initNews";
    }

    /**
     * 图文电话咨询查看
     *
     */
    public class ModuleDDX1206M02Phone {
        public final static String name = "DDX1206M02";
        public final static String MethodInitPhone = "initPhone";
    }
    /**
     * 音频咨询
     *
     */
    public class ModuleDDX1206M02Media {
        public final static String name = "DDX1206M02";
        public final static String MethodInitMedia = "initMedia";
    }

    /**
     * The only DDX0401M01 holder with two methods, one for update and one for init of the same
     * PersonSetM suffix.
     */
    public class ModuleDDX0401 {
        public final static String name = "DDX0401M01";
        public final static String MethodPerson = "updatePersonSetM";
        public final static String MethodGetPerson = "initPersonSetM";
    }

    /**
     * 收货地址
     *
     */
    public class ModuleDDX0402 {
        /**
         * 收货地址初始化方法
         */
        public final static String name = "DDX0402M01";
        /**
         * 地址共控制信息init
         */
        public final static String MethodInitM = "initM";
        /**
         * 加载地址信息
         */
        public final static String MethodLoadData = "loadData";
        /**
         * 编辑地址信息
         */
        public final static String MethodEditM = "editM";
        /**
         * 删除地址信息
         */
        public final static String MethodDelM = "delM";
    }

    /**
     * 登录
     *
     */
    public class ModuleAccess {

        /**
         * 访问登录
         */
        public final static String name = "accessm";
        /**
         * 用户登录
         */
        public final static String MethodLogin = "login";
        /**
         * 获取验证码
         */
        public final static String MethodForgotPasswordMobile = "getMobileCodeByForgetPassword";
        /**
         * The three getMobileCodeBy strings differ only in their last word and are all paired with
         * the module accessm.
         */
        public final static String MethodMobileCode = "getMobileCodeByRegister";
        /**
         * 获取验证码
         */
        public final static String MethodAchMsgCode = "getMobileCodeByLogin";
        /**
         * 登录
         */
        public final static String MethodLogon = "logonMobile";
        /**
         * MethodLogon holds logonMobile and MethodCodeLogin holds loginMobile; the strings differ
         * in one letter, so they are easy to swap.
         */
        public final static String MethodCodeLogin = "loginMobile";
        public final static String MethodWeiXin = "loginWeixin";
        public final static String MethodSina = "loginWeibo";
        public final static String MethodQQ = "loginQq";
    }


    /**
     * 注册
     *
     */
    public class ModuleDDX0101 {

        /**
         * 申请注册
         */
        public final static String name = "DDX0101M01";
        /**
         * 执行注册
         */
        public final static String MethodSignUp = "doSignUpJson";
        /**
         * 忘记密码
         */
        public final static String MethodForgotPasswordMobile = "doForgotPasswordMobile";
    }

    /**
     * The module name access differs from ModuleAccess's accessm only by the trailing m, so the
     * two holders address different modules.
     */
    public class ModuleAccessWeb {

        public final static String name = "access";
        /**
         * 获取圈子头像
         */
        public final static String MethodProfileImage = "profileImage";
        public final static String MethodGetDoctorImage = "profileDocImage";
        /**
         * Unlike the other holders' fields, these two are parameter names rather than method
         * names, and the second is a dotted name, ecBean.lastSendTime.
         */
        public final static String ParameterGetDoctorImage = "doctorImgKey";
        public final static String ParameterGetDoctorImageTag = "ecBean.lastSendTime";

    }

}
