package com.ch999.imjiuji.model;

/** An employee's work status: whether they are at work. */
public class EmployeeWorkStatusBean {
    private boolean working;

    public boolean isWorking() {
        return working;
    }
}
