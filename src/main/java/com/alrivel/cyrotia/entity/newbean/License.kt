package com.alrivel.cyrotia.entity.newbean

/**
 * 车辆证件
 */
data class License(
    var address:String?=null,//住所
    var cCoreNo:String?=null,//核定载客
    var carOwner:String?=null,//车主
    var carType: BaseKeyValue?=null,//车辆类型
    var carVin:String?=null,//VIN码
    var ccoreNo:String?=null,
    var certificateCompany:String?=null,//发证单位
    var certificateTime:String?=null,//发证日期
    var checkRecord:String?=null,//检验记录
    var engineNum:String?=null,//发动机号
    var fileNo:String?=null,//档案号
    var isOcr:String?=null,//是否OCR识别
    var isOcr1:String?=null,//是否OCR识别
    var loadQuality:String?=null,//核定载质量
    var model:String?=null,//车辆型号
    var outSize:String?=null,//外廓尺寸
    var picUrl:String?=null,//正页
    var picUrl1:String?=null,//副页
    var quality:String?=null,//整备质量
    var registerTime:String?=null,
    var remark:String?=null,
    var rowGuid:String?=null,
    var tonnage:String?=null,//吨位
    var totalQuality:String?=null,//总质量
    var useProperties: BaseKeyValue?=null,//使用性质
    var zqyQuality:String?=null//准牵引总质量
)
