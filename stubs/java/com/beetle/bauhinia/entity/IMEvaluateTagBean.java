// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): JSON model of a rating tag of a customer-service agent.
// Only the fields a caller reads.
package com.beetle.bauhinia.entity;

public class IMEvaluateTagBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
