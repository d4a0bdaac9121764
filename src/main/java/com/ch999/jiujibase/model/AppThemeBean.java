package com.ch999.jiujibase.model;

/** The app theme the home page applies (nc/theme/detail/json/v1). The home screen tints its top line with color ("#RRGGBB"). */
public class AppThemeBean {
    public String color;
}
