package com.ch999.imjiuji.model;

/** JSON model of an employee's work status; no caller reads a field yet. */
public class EmployeeWorkStatusBean {
}
