package com.alrivel.cyrotia.entity.newbean

/**
 * AuthInfo is a plain class, so equals and copy on this data class compare and share it by
 * reference, not by its field values.
 */
data class AuthData(
    var authInfo: AuthInfo,
    var fullMemberType: Int?,//0团体车辆；1个人车辆
) {
    class AuthInfo(
        var address: String,
        var name: String,
        var qualifications: Qualifications,
    ) {
        /**
         * These three live outside the constructor, so they start as empty strings and are left
         * out of any constructor call; an empty value cannot be told apart from one never set.
         */
        var isOcr: String = ""//是否OCR识别 0:否；1:是
        var picUrl: String = ""//主要图片路径
        var rowGuid: String = ""//主键

        /**
         * Every field is nullable with a null default, so Qualifications() can be built with no
         * arguments and filled in piece by piece.
         */
        data class Qualifications(
            var address: String? = null,//申领住址
            var approvedModel: BaseKeyValue? = null,//准驾车型
            var birthday: String? = null,//出生日期
            var certificateCompany: String? = null,//发证单位（机关）
            var firstTime: String? = null,//初次领证日期
            var isOcr: String? = null,//是否OCR识别 0:否；1:是
            var name: String? = null,//姓名
            var nationality: String? = null,//国籍
            var no: String? = null,//证号
            var picUrl: String? = null,//主要图片路径
            var rowGuid: String? = null,//主键
            var sex: BaseKeyValue? = null,//性别 0：女；1：男
            var type: String? = null,//准驾车型
            var validFirstTime: String? = null,//有效起始日期
            var validTerm: String? = null//有效期限
        )


        /**
         * Unlike Qualifications, every field here is required and non-null, and equality is by
         * reference.
         */
        class Registration(
            var axesNums: String,//轴数
            var bodyColor: String,//车身颜色
            var driverNums: String,//准乘人数
            var engineModel: String,//发动机型号
            var engineNum: String,//发动机号
            var factoryName: String,//厂牌型号
            var fuelType: BaseKeyValue,//燃料类型
            var getType: String,//获得方式
            var inSize: String,//内廓尺寸
            var isOcr: String,//是否OCR识别 0:否；1:是
            var issueAuthority: String,//核发单位
            var issueDate: String,//核发日期
            var loadQuality: String,//装载质量
            var nameIdCardNo: String,//所有人－身份证号码
            var number: String,
            var outSize: String,//外廓尺寸
            var picUrl: String,//主要图片路径
            var power: String,
            var productionDate: String,//出厂日期
            var quality: String,
            var registrationAuthority: String,//登记机关
            var registrationDate: String,//初次登记日期
            var registrationNum: String,//车牌号码
            var rowGuid: String,//主键
            var seatingCapacity: String,
            var spring: String,//弹簧片数
            var tiresNums: String,//轮胎数
            var tiresSize: String,//轮胎规格
            var tonnage: String,//总质量
            var trackWidth: String,//轮距
            var turnType: String,//转向形式
            var useNature: BaseKeyValue,//用途性质
            var vehicleBrand: String,//车辆品牌
            var vehicleModel: String,//型号
            var vehicleSource: String,//来源证明
            var vehicleType: BaseKeyValue,//车辆类型
            var vin: String,//VIN码
            var wheelbase: String,//轴距
            var zqyQuality: String,//整备质量
        )
    }

}
