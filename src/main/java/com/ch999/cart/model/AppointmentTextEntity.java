package com.ch999.cart.model;

/** The appointment prompt of a product (products/car-prompt-note/v1). */
public class AppointmentTextEntity {
    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
