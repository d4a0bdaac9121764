package com.ch999.topic.model.iterface;

/** A view that a locating request answers (the located city, or a form's id for a place). */
public interface TopicLocatInterface {
    void succs(Object result);

    void fail(String message);
}
