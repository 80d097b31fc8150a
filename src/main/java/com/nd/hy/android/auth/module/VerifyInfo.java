/*
 * Display data for a verification code prompt, covering the code text, its image or url, labels,
 * hints and an enabled flag. Instances come from the nested Builder, which collects values through
 * chained setters and copies them into a fresh VerifyInfo in build; the outer class offers only
 * getters. Nothing links type to the image or url fields, so callers decide which one to read.
 */
package com.nd.hy.android.auth.module;

/**
 * 验证码
 */
public class VerifyInfo {

    /**
     * 验证码文本
     */
    private String text;

    /**
     * 验证码图片
     */
    private String image;

    /**
     * 验证码类型
     */
    private PicVerifyCodeResultType type;

    /**
     * 是否开启验证码
     */
    private boolean enabled;

    /**
     * 标签
     */
    private String label;

    /**
     * 帐号
     */
    private String account;

    /**
     * 验证码标题
     */
    private String title;

    /**
     * 验证码的描述提示
     */
    private String remark;

    /**
     * 说明文字
     */
    private String caption;

    /**
     * 文本输入框内的提示
     */
    private String hint;

    /**
     * 验证码的url
     */
    private String url;

    /**
     * Constructing directly yields null strings, a null type and enabled false, since only
     * Builder.build assigns fields.
     */
    public VerifyInfo() {

    }

    public String getHint() {
        return hint;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PicVerifyCodeResultType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAccount() {
        return account;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Every setter returns this for chaining and stores its argument without checks. build may be
     * called many times, and each result is independent of later setter calls.
     */
    public static class Builder {

        private String label;

        private String title;

        private String text;

        private String image;

        private String account;

        private String remark;

        private String caption;

        private String hint;

        private String url;

        /**
         * Left null when setType is never called; build does not substitute
         * PicVerifyCodeResultType.Default.
         */
        private PicVerifyCodeResultType type;

        /**
         * Defaults to false, so a built VerifyInfo reports disabled unless setEnabled(true) was
         * called.
         */
        private boolean enabled;

        public Builder setType(PicVerifyCodeResultType type) {
            this.type = type;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Assigns all eleven fields from the builder's current state. For example, calling only
         * setUrl and setType(Url) yields a VerifyInfo whose image, text and other strings are
         * null.
         */
        public VerifyInfo build() {
            VerifyInfo mVerifyInfo = new VerifyInfo();
            mVerifyInfo.hint = hint;
            mVerifyInfo.caption = caption;
            mVerifyInfo.url = url;
            mVerifyInfo.image = image;
            mVerifyInfo.title = title;
            mVerifyInfo.account = account;
            mVerifyInfo.remark = remark;
            mVerifyInfo.label = label;
            mVerifyInfo.enabled = enabled;
            mVerifyInfo.type = type;
            mVerifyInfo.text = text;
            return mVerifyInfo;
        }

    }

}
