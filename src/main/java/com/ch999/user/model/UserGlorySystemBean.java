package com.ch999.user.model;

/** The answer of userUpgrade/getUserGlorySystem/v1; no member of it is read. */
public class UserGlorySystemBean {
}
