package com.ch999.commonModel;

/**
 * The image captcha CaptchaApi.getCaptchaImage fetches (validation/api/image/getCode): the picture with its gap and
 * the piece to slide into it, the picture's size and the piece's top, as the account check shows them.
 */
public class CaptchaImgData {
    private String bgImg;
    private String sliderImg;
    private int width;
    private int height;
    private int y;

    public String getBgImg() {
        return bgImg;
    }

    public String getSliderImg() {
        return sliderImg;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getY() {
        return y;
    }
}
