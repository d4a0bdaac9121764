package com.ch999.commonModel;

/** The image captcha CaptchaApi.getCaptchaImage fetches (validation/api/image/getCode). No caller reads a field of it yet. */
public class CaptchaImgData {
}
