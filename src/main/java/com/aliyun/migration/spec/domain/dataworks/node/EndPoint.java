/*
 * Lists the DataWorks regions, each with a Chinese display description, a region id such as
 * cn-hangzhou, a public API host and a VPC host. getEndPoint turns any of these four strings into
 * a constant. It tries region id first, then public host, VPC host and description. When the input
 * is blank or matches nothing, it logs a warning and falls back to CN_HANGZHOU.
 * CodeProgramTypeIdMap resolves its String keys through this lookup.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum EndPoint {

    CN_BEIJING("华北2（北京）", "cn-beijing", "dataworks.cn-beijing.aliyuncs.com", "dataworks-vpc.cn-beijing.aliyuncs.com"),
    CN_ZHANGJIAKOU("华北3（张家口）", "cn-zhangjiakou", "dataworks.cn-zhangjiakou.aliyuncs.com",
            "dataworks-vpc.cn-zhangjiakou.aliyuncs.com"),
    CN_WULANCHABU("华北6（乌兰察布）", "cn-wulanchabu", "dataworks.cn-wulanchabu.aliyuncs.com",
            "dataworks-vpc.cn-wulanchabu.aliyuncs.com"),
    CN_HANGZHOU("华东1（杭州）", "cn-hangzhou", "dataworks.cn-hangzhou.aliyuncs.com",
            "dataworks-vpc.cn-hangzhou.aliyuncs.com"),
    CN_SHANGHAI("华东2（上海）", "cn-shanghai", "dataworks.cn-shanghai.aliyuncs.com",
            "dataworks-vpc.cn-shanghai.aliyuncs.com"),
    CN_SHENZHEN("华南1（深圳）", "cn-shenzhen", "dataworks.cn-shenzhen.aliyuncs.com",
            "dataworks-vpc.cn-shenzhen.aliyuncs.com"),
    AP_SOUTHEAST_3("马来西亚（吉隆坡）", "ap-southeast-3", "dataworks.ap-southeast-3.aliyuncs.com",
            "dataworks-vpc.ap-southeast-3.aliyuncs.com"),
    AP_NORTHEAST_1("日本（东京）", "ap-northeast-1", "dataworks.ap-northeast-1.aliyuncs.com",
            "dataworks-vpc.ap-northeast-1.aliyuncs.com"),
    CN_CHENGDU("西南1（成都）", "cn-chengdu", "dataworks.cn-chengdu.aliyuncs.com",
            "dataworks-vpc.cn-chengdu.aliyuncs.com"),
    AP_SOUTHEAST_1("新加坡", "ap-southeast-1", "dataworks.ap-southeast-1.aliyuncs.com",
            "dataworks-vpc.ap-southeast-1.aliyuncs.com"),
    AP_SOUTHEAST_5("印度尼西亚（雅加达）", "ap-southeast-5",
            "dataworks.ap-southeast-5.aliyuncs.com", "dataworks-vpc.ap-southeast-5.aliyuncs.com"),
    CN_HONGKONG("中国香港", "cn-hongkong", "dataworks.cn-hongkong.aliyuncs.com",
            "dataworks-vpc.cn-hongkong.aliyuncs.com"),
    EU_CENTRAL_1("德国（法兰克福）", "eu-central-1", "dataworks.eu-central-1.aliyuncs.com",
            "dataworks-vpc.eu-central-1.aliyuncs.com"),
    US_EAST_1("美国（弗吉尼亚）", "us-east-1", "dataworks.us-east-1.aliyuncs.com",
            "dataworks-vpc.us-east-1.aliyuncs.com"),
    US_WEST_1("美国（硅谷）", "us-west-1", "dataworks.us-west-1.aliyuncs.com",
            "dataworks-vpc.us-west-1.aliyuncs.com"),
    EU_WEST_1("英国（伦敦）", "eu-west-1", "dataworks.eu-west-1.aliyuncs.com",
            "dataworks-vpc.eu-west-1.aliyuncs.com"),
    /**
     * This constant's public host carries no region segment, so a lookup by that host resolves to
     * this constant.
     */
    CN_HANGZHOU_FINANCE("华东1 金融云", "cn-hangzhou-finance", "dataworks.aliyuncs.com", ""),
    CN_SHANGHAI_FINANCE_1("华东2 金融云", "cn-shanghai-finance-1",
            "dataworks.cn-shanghai-finance-1.aliyuncs.com", "dataworks-vpc.cn-shanghai-finance-1.aliyuncs.com"),
    CN_SHENZHEN_FINANCE_1("华南1 金融云", "cn-shenzhen-finance-1",
            "dataworks.cn-shenzhen-finance-1.aliyuncs.com", "dataworks-vpc.cn-shenzhen-finance-1.aliyuncs.com"),
    ME_EAST_1("阿联酋（迪拜）", "me-east-1", "dataworks.me-east-1.aliyuncs.com",
            "dataworks-vpc.me-east-1.aliyuncs.com"),
    ME_CENTRAL_1("沙特（利雅得）", "me-central-1", "dataworks.me-central-1.aliyuncs.com",
        "dataworks-vpc.me-central-1.aliyuncs.com");

    /**
     * Used only by getEndPoint, to report a fallback to CN_HANGZHOU.
     */
    private static final Logger log = LoggerFactory.getLogger(EndPoint.class);

    private String description;
    private String name;
    private String url;
    private String vpcUrl;

    /**
     * Arguments come in declaration order: description, region id, public host, VPC host.
     */
    EndPoint(String description, String name, String url, String vpcUrl){
        this.description = description;
        this.name = name;
        this.url = url;
        this.vpcUrl = vpcUrl;
    }

    public String getDescription(){
        return description;
    }

    public String getName(){
        return name;
    }

    public String getUrl(){
        return url;
    }

    public String getVpcUrl(){
        return vpcUrl;
    }


    public static EndPoint getEndPoint(String name){
        // Blank means null, empty or whitespace only, as StringUtils.isBlank defines it, so such
        // input never reaches the equality loops below.
        if (StringUtils.isBlank(name)){
            log.warn("DataWorks Endpoint设置为空，默认杭州");
            return CN_HANGZHOU;
        }
        // Matching is exact and case-sensitive. For example, "cn-shanghai" returns CN_SHANGHAI
        // here, while "CN-SHANGHAI" matches no loop and ends at CN_HANGZHOU.
        for (EndPoint endPoint : EndPoint.values()){
            if(endPoint.getName().equals(name)){
                return endPoint;
            }
        }
        // Each loop runs only if every earlier one missed, so a string equal to a constant's
        // region id wins over any host or description match.
        for (EndPoint endPoint : EndPoint.values()){
            if(endPoint.getUrl().equals(name)){
                return endPoint;
            }
        }
        for (EndPoint endPoint : EndPoint.values()){
            if(endPoint.getVpcUrl().equals(name)){
                return endPoint;
            }
        }
        for (EndPoint endPoint : EndPoint.values()){
            // The descriptions are the Chinese labels in the constant list, so a match here needs
            // that exact text, including the full-width parentheses.
            if (endPoint.getDescription().equals(name)){
                return endPoint;
            }
        }
        // Unknown input is not treated as an error: it is logged at warn level and mapped to
        // CN_HANGZHOU, the same region CodeProgramTypeIdMap.getId uses as its fallback.
        log.warn("DataWorks Endpoint设置非法：{}，默认杭州", name);
        return CN_HANGZHOU;
    }
}
