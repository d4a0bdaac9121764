package com.ch999.jiujibase.model;

/** The app theme the home page applies (nc/theme/detail/json/v1). No caller reads a field of it yet. */
public class AppThemeBean {
}
