/*
 * Verification-code purposes; each TTS variant is its base code plus 10, so Register 1 becomes
 * TTSRegister 11.
 */
package com.alrivel.xrcl.constants;

public interface CodeType {
    /**
     * 注册
     */
    int Register=1;
    /**
     * 重置密码
     */
    int ResetPwd=2;
    /**
     * 更换绑定手机
     */
    int UpdateMobile=3;
    /**
     * TTS注册验证码
     */
    int TTSRegister=11;
    /**
     * TTS重置密码验证码
     */
    int TTSResetPwd=12;
    /**
     * TTS更换绑定手机验证码
     */
    int TTSUpdateMobile=13;
}
