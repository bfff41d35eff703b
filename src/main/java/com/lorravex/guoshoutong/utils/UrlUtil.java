/*
 * Builds the full request URL for each RequestType from three parts: a base, the fixed "/gstphone"
 * prefix, and a path chosen per type. getUrl reads the base from a system property on every call
 * and falls back to an https host, so the base can differ between calls.
 * OfflineUtil.getOfflineString switches on the same enum to choose local JSON instead of a URL.
 */
package com.lorravex.guoshoutong.utils;

/**
 * 获取各个接口url的工具类
 */
public class UrlUtil {
	
	/**
	 * Used only when the system property is absent, as the prefix of the built-in host.
	 */
	private static String HTTP = "https://";
	
	/**
	 * OfflineUtil.getOfflineString switches on these too. Only UPDATE, LOGIN, PRODUCTS and
	 * MESSAGE_LIST have offline asset files there.
	 */
	public static enum RequestType{
		/**
		 * 判断是否需要升级
		 */
		UPDATE,
		/**
		 * 八大体系
		 */
		CELLS,
		/**
		 * 登录
		 */
		LOGIN,
		/**
		 * 产品列表
		 */
		PRODUCTS,
		/**
		 * 产品详情
		 */
		PRODUCTS_DETAIL,
		/**
		 * 保单关系
		 */
		RELATION,
		/**
		 * 保单查询
		 */
		QUERY_POLICY,
		/**
		 * 批注保单查询
		 */
		QUERY_PIZHU_POLICY,
		
		/**
		 * 批注保单列表 bulist
		 */
		QUERY_POLICY_BULIST,
		/**
		 * 产品列表 bulist
		 */
		QUERY_PRODUCT_BULIST,
		/**
		 * 搜索保单查询
		 */
		QUERY_POLICY_KEY,
		/**
		 * 根据所选客户查询保单
		 */
		QUERY_POLICY_ClIENT,
		/**
		 * 根据所选客户查询保单 新
		 */
		QUERY_POLICY_ClIENT_NEW,
		/**
		 * 根据所选客户查询保单 ,只查续保件中继续件
		 */
		QUERY_POLICY_ClIENT_cxuserPolicy,
		/**
		 * 保单详细信息查询
		 */
		QUERY_POLICY_DETAIL,
		/**
		 * 获取所有分行物理网点摆放数据
		 */
		QUERY_INTERNETLIST,		
		/**
		 * 获取省市所有分行物理网点数据
		 */
		QUERY_MAPLIST,
		/**
		 * 获取所有分行物理网点摆放数据
		 */
		QUERY_COMLIST,
		/**
		 * 获取所有分行网点数据
		 */
		QUERY_SXWANGDIANLIST,
		/**
		 * 业绩查询
		 */
		QUERY_YEJI,
		/**
		 * 业绩查询险种，不分月
		 */
		QUERY_YEJIJI,
		/**
		 * 业绩查询险种,月
		 */
		QUERY_YEJIYUE,
		/**
		 * 业绩查询险种,险种
		 */
		QUERY_YEJINIAN,
		/**
		 * 业绩查询险种,月
		 */
		QUERY_YEJIYUE_DETAIL,
		/**
		 * 业绩查询险种,不分月
		 */
		QUERY_YEJIJI_DETAIL,
		/**
		 * 业绩查询险种,年
		 */
		QUERY_YEJINIAN_DETAIL,
		/**
		 * 业绩查询
		 */
		QUERY_YEJI_DETAIL,
		/**
		 * 收入查询
		 */
		QUERY_SHOURU,
		/**
		 * 客户查询
		 */
		QUERY_CLIENT,
		/**
		 * EHCACHE客户查询
		 */
		QUERY_CLIENT_NEW,
		/**
		 * 客户批注列表查询
		 */
		QUERY_CLIENT_PIZHU,
		/**
		 * 客户搜索查询
		 */
		QUERY_CLIENT_KEY,
		/**
		 * 客户详情查询
		 */
		QUERY_CLIENT_DETAIL,
		/**
		 * 双录批注查询
		 */
		QUERY_DETAIL_PIZHU,
		/**
		 * 双录批注提交
		 */
		SUBMIT_DETAIL_PIZHU,
		/**
		 * 消息列表
		 */
		MESSAGE_LIST,
		/**
		 * 业务员录入投保APK下载url
		 */
		YWY_TJ_APK_URL,
		/**
		 * 继续有效率查询
		 */
		QUERY_JY,
		/**
		 * 继续实铁查询
		 */
		QUERY_JYST,
		/**
		 * 客户查询继续
		 */
		QUERY_CLIENT_KEY_TOJY

	}

	/**
	 * Example: for LOGIN with a server value S, the result is S + "/gstphone/login/login.cay". The
	 * property value is appended as is, so a trailing slash in it gives a double slash before
	 * gstphone.
	 */
	public static String getUrl(RequestType type){
		StringBuffer urlSb = new StringBuffer();
		// The system property guoshoutong.server (e.g. http://127.0.0.1:8080) replaces scheme and host.
		String server = System.getProperty("guoshoutong.server");
		if (server != null) {
			urlSb.append(server);
		} else {
			urlSb.append(HTTP);
			urlSb.append("api.insurance-portal.example");
		}
		urlSb.append("/gstphone");
		// Stays empty for any type whose case sets no path, so the result then ends at
		// "/gstphone".
		String urlStr = "";
		// type must be non-null, because a switch on a null enum throws NullPointerException.
		switch(type){
		
		// Each case only assigns a path and appends nothing, so the base and prefix are the same
		// for every type.
		case UPDATE:
			urlStr = "/login/loginCheck.cay";
			break;
		case CELLS:
			urlStr = "/business/queryBusinessList.cay";
			break;
		case LOGIN:
			urlStr = "/login/login.cay";
			break;
		case PRODUCTS:
			urlStr = "/product/pList.cay";
			break;
		case PRODUCTS_DETAIL:
			urlStr ="/product/queryProductMsg.cay";
			break;
		case RELATION:
			urlStr ="/sxyx/selsxyx.cay";
			break;
		// QUERY_POLICY and QUERY_PIZHU_POLICY both end in queryPolicyList.cay but sit under
		// different modules, policyNew and policy.
		case QUERY_POLICY:
			urlStr = "/policyNew/queryPolicyList.cay";
			break;
		case QUERY_PIZHU_POLICY:
			urlStr = "/policy/queryPolicyList.cay";
			break;
		// QUERY_POLICY_BULIST and QUERY_PRODUCT_BULIST share the endpoint name policyBusList.cay
		// and differ only by module.
		case QUERY_POLICY_BULIST:
			urlStr = "/policyBusiness/policyBusList.cay";
			break;
		case QUERY_PRODUCT_BULIST:
			urlStr = "/productBusiness/policyBusList.cay";
			break;
		case QUERY_POLICY_KEY:
			urlStr = "/policyNew/queryLikePolicy.cay";
			break;
		case QUERY_POLICY_ClIENT:
			urlStr = "/policy/userPolicy.cay";
			break;
		case QUERY_POLICY_ClIENT_NEW:
			urlStr = "/policy/sxuserPolicy.cay";
			break;
		case QUERY_POLICY_ClIENT_cxuserPolicy:
			urlStr = "/policy/cxuserPolicy.cay";
			break;
		case QUERY_POLICY_DETAIL:
			urlStr = "/policyNew/queryPolicyMsg.cay";
			break;
		case QUERY_INTERNETLIST:
			urlStr ="/interNet/queryInterNetList.cay";
			break;
		case QUERY_MAPLIST:
			urlStr ="/interNet/queryMapList.cay";
			break;
		case QUERY_COMLIST:
			urlStr = "/interNet/queryComList.cay";			
			break;
		case QUERY_SXWANGDIANLIST:
			urlStr = "/interNet/querySXWangdianList.cay";			
			break;
		case QUERY_YEJI:
			urlStr = "/yeji/queryYeJi.cay";
			break;
		// The three-period queries and their _DETAIL variants go to the yejiNew module, while
		// QUERY_YEJI and QUERY_YEJI_DETAIL use yeji.
		case QUERY_YEJIJI:
			urlStr ="/yejiNew/queryYeJiJi.cay";
			break;
		case QUERY_YEJIYUE:
			urlStr ="/yejiNew/queryYeJiYue.cay";
			break;
		case QUERY_YEJINIAN:
			urlStr ="/yejiNew/queryYeJiNian.cay";
			break;
		case QUERY_YEJIYUE_DETAIL:
			urlStr = "/yejiNew/queryYeJiYuePolicy.cay";
			break;
		case QUERY_YEJIJI_DETAIL:
			urlStr = "/yejiNew/queryYeJiJiPolicy.cay";
			break;
		case QUERY_YEJINIAN_DETAIL:
			urlStr = "/yejiNew/queryYeJiNianPolicy.cay";
			break;
		case QUERY_YEJI_DETAIL:
			urlStr = "/yeji/queryYeJiPolicy.cay";
			break;
		case QUERY_SHOURU:
			break; 
		case QUERY_CLIENT:
			urlStr = "/user/queryUserList.cay";
			break;
		// QUERY_CLIENT_NEW and QUERY_CLIENT_KEY both use the queryEhcache module rather than user.
		case QUERY_CLIENT_NEW:
			urlStr = "/queryEhcache/queryUserListEhcache.cay";
			break;
		case QUERY_CLIENT_PIZHU:
			urlStr ="/user/queryPostilUserList.cay";
			break;
		case QUERY_CLIENT_KEY:
			urlStr = "/queryEhcache/queryUserEhcache.cay";
			break;
		case QUERY_CLIENT_DETAIL:
			urlStr = "/user/queryUserMsg.cay";
			break;
		case QUERY_DETAIL_PIZHU:
			urlStr = "/postil/queryPostil.cay";
			break;
		case SUBMIT_DETAIL_PIZHU:
			urlStr = "/postil/insertPostil.cay";
			break;
		case MESSAGE_LIST:
			urlStr = "/mes/mesList.cay";
			break;
		case YWY_TJ_APK_URL:
			urlStr = "/ywytjurl/url.cay";			
			break;
		case QUERY_JY:
			urlStr = "/user/queryUserJYAll.cay";		
			break;
		case QUERY_JYST:
			urlStr = "/user/queryUserJYOnly.cay";		
			break;
		case QUERY_CLIENT_KEY_TOJY:
			urlStr = "/user/searchUserJJ.cay";		
			break;
		}
		// A new buffer is built on every call, so results do not depend on earlier calls; the only
		// other field read is the HTTP constant.
		urlSb.append(urlStr);
		return urlSb.toString();
	}
}
