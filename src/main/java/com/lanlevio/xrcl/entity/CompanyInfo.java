package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * CompanyID is a String here, while Alarm and MessageBody hold CompanyID as an int.
 */
public class CompanyInfo implements Serializable 
{
	public String CompanyID;//	N		企业ID
    public String CompanyName;//	Y		企业名
    public String Account;//	N		账号
    public String Industry;//	Y		企业类型
    public String Area; ///	Y		地区
    public String Address;//	Y		企业详细地址
    public String Contact;//	Y		联系人
    public String Mobile;//	Y		电话
    public String Email;//	N		邮箱
    public int Status;//	N		服务状态
    public int Star;//	N		星级
    /**
     * Each attachment and photo has both raw bytes and a URL. toString prints the whole byte
     * arrays through Arrays.toString, which grows with the image size.
     */
    public byte[] Instrument;//		公司信息附件
    public String InstrumentURL; ///	Y	公司信息附件路径
    public byte[] LegalPersonFront;//	公司法人正面照
    public String LegalPersonFrontURL;///	Y		公司法人正面照路径
    public byte[] LegalPersonBehind;//公司法人反面照
    public String LegalPersonBehindURL;///	Y	公司法人反面照路径
	@Override
	public String toString() {
		return "CompanyInfo [CompanyID=" + CompanyID + ", CompanyName=" + CompanyName + ", Account=" + Account
				+ ", Industry=" + Industry + ", Area=" + Area + ", Address=" + Address + ", Contact=" + Contact
				+ ", Mobile=" + Mobile + ", Email=" + Email + ", Status=" + Status + ", Star=" + Star + ", Instrument="
				+ Arrays.toString(Instrument) + ", InstrumentURL=" + InstrumentURL + ", LegalPersonFront="
				+ Arrays.toString(LegalPersonFront) + ", LegalPersonFrontURL=" + LegalPersonFrontURL
				+ ", LegalPersonBehind=" + Arrays.toString(LegalPersonBehind) + ", LegalPersonBehindURL="
				+ LegalPersonBehindURL + "]";
	}

}
