package com.ch999.user.model;

/** A suggestion, sent as the JSON body of clientComments/giveOpinion. */
public class SuggestSubmitInfoBean {
}
