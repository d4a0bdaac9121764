package com.scorpio.baselib.http.callback;

/** A JSON serializer for the callbacks (see GenericsSerializator). */
public class ResponseParser implements GenericsSerializator {
}
