/*
 * Holds the credit application details already on file. CreditApplyActivity copies each of the
 * five values straight into its form inputs, and marriage and education are plain strings.
 */
package com.ch999.finance.data;

/**
 * 授信资料
 */
public class UserCreditInfoEntity {
    private String realName;
    private String idCard;
    private String marry;
    private String education;
    private String email;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMarry() {
        return marry;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }
}
