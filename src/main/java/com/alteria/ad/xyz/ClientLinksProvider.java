/*
 * Supplies the endpoint addresses the ad SDK uses for its request, logging and special-purpose
 * calls. Each getter takes a Context it does not read and returns either a fixed address or null.
 * Most branch on this class's own TEST_SERVER flag: with it false, as set, they return the live
 * address, while every test branch returns null, so turning the flag on leaves those endpoints
 * without an address.
 */
package com.alteria.ad.xyz;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;

public class ClientLinksProvider implements ILinksProvider {
    /**
     * Independent of ClientConstants.TEST_SERVER, which AdSdkInitializer passes to the SDK;
     * keeping the two in step has to be done by hand.
     */
    public static final boolean TEST_SERVER = false;

    //--------------------- 请求类
    /**
     * 轮询接口
     */
    @Override
    public String pollingUrl(Context context) {
        // The same two-way shape repeats in most getters below: null for the test server, a fixed
        // address otherwise.
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://adctrlbsc-dtdb.mop.com/advertisement-cloud-api/data/adv.data";
        }
    }

    /**
     * 扩展参数接口
     */
    @Override
    public String extInfoUrl(Context context) {
        if (TEST_SERVER) {
            //测试环境
            return null;
        } else {
            //正式环境
            return "https://adctrlpre-dtdb.mop.com/app-fix/adv/advFix.data";
        }
    }

    /**
     * 地理位置接口
     *
     * @param context 上下文
     * @return 地理位置接口地址
     */
    @Override
    public String locationInfoUrl(Context context) {
        if (TEST_SERVER) {
            //测试服接口
            return null;
        } else {
            //线上服务器
            return "https://adctrlpre-dtdb.mop.com/app-fix/adv/areaCode.data";
        }
    }

    /**
     * 新地域接口
     *
     * @param context 上下文
     * @return 新位置接口
     */
    @Override
    public String newLocationInfoUrl(Context context) {
        // Returns null in every case, with no test-server branch.
        return null;
    }

    /**
     * 用户数据URL
     *
     * @param context 上下文
     * @return 用户数据地址
     */
    @Override
    public String vtaInfoUrl(Context context) {
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            return "https://urec-dtdb.mop.com/querydata/query/getUserData";
        }
    }

    /**
     * hbase链接URL
     *
     * @param context 上下文
     * @return hbase链接地址
     */
    @Override
    public String hbaseLinkUrl(Context context) {
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            return "https://answeruserportrait.tt.cn/infonative/hbaselink";
        }
    }

    /**
     * 安装时间URL
     *
     * @param context 上下文
     * @return 安装时间地址
     */
    @Override
    public String installTimeUrl(Context context) {
        // Both branches return null, so this getter yields null whatever TEST_SERVER holds.
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return null;
        }
    }

    //--------------------- 日志类

    @Override
    public String sdkRequestReportUrl(Context context) {
        //广告请求日志
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上
            return "https://advsdkreport-dtdb.mop.com/apppubliclogs/sdknewrequest";
        }
    }

    /**
     * Always null, with no test-server branch.
     */
    @Override
    public String sdkBidReportUrl(Context context) {
        //广告竞价
        return null;
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        //广告返回日志
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://advsdkreport-dtdb.mop.com/apppubliclogs/sdkreturn";
        }
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        //广告展示日志
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://advsdkreport-dtdb.mop.com/apppubliclogs/sdkshow";
        }
    }

    /**
     * finalPlayUrl and triggerReportUrl point at a different host from the other log getters, so a
     * host change has to touch them separately.
     */
    @Override
    public String finalPlayUrl(Context context) {
        //广告播放日志
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://advsdkreport-def.tt.cn/apppubliclogs/sdkfinalplay";
        }
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        //广告点击日志
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://advsdkreport-dtdb.mop.com/apppubliclogs/sdkclick";
        }
    }

    /**
     * The only logging getter without a TEST_SERVER check, so it returns this address even when
     * that flag is on.
     */
    @Override
    public String sdkCommonReportUrl(Context context) {
        //通用上报日志
        return "https://advsdkreport-dtdb.mop.com/apppubliclogs/sdkreport";
    }

    /**
     * This and externalLogUrl return null unconditionally.
     */
    @Override
    public String externalCtrlUrl(Context context) {
        return null;
    }

    @Override
    public String externalLogUrl(Context context) {
        return null;
    }


    //--------------------- 特殊

    /**
     * App列表上报接口
     *
     * @param context 上下文
     * @return App列表上报地址
     */
    @Override
    public String appListUrl(Context context) {
        // The test branch is null here too, so with TEST_SERVER on the app list report endpoint
        // has no address.
        if (TEST_SERVER) {
            //测试服务器
            return null;
        } else {
            //线上服务器
            return "https://exportapplist.eastdaymedia.cn/applist/applist.report";
        }
    }

    /**
     * 历史地理位置信息接口
     *
     * @param context 上下文
     * @return 历史地理位置信息接口
     */
    @Override
    public String historyLocationInfoUrl(Context context) {
        // Follows the same TEST_SERVER split: callers get null rather than an address under the
        // test flag.
        if (TEST_SERVER) {
            //测试服接口
            return null;
        } else {
            //线上服务器
            return "https://hispos-dtdb.mop.com/zt_userinfo/query/getUserSphereOfActivity";
        }
    }

    /**
     * 互赞请求接口
     *
     * @param context 上下文
     * @return 请求接口
     */
    @Override
    public String hzRequestUrl(Context context) {
        if (TEST_SERVER) {
            //测试服接口
            return null;
        } else {
            //线上服务器
            return "https://gproverbnativesdk.tt.cn/sdknative/appmaterial";
        }
    }

    /**
     * 触点上报
     *
     * @param context 上下文
     * @return 上报接口
     */
    @Override
    public String triggerReportUrl(Context context) {
        if (TEST_SERVER) {
            //测试服接口
            return null;
        } else {
            //线上服务器
            return "https://advsdkreport-def.tt.cn/apppubliclogs/sdktrigger";
        }
    }
}
