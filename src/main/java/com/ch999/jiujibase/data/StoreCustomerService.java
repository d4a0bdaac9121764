package com.ch999.jiujibase.data;

import java.util.List;

/** The customer-service staff of a city's stores (listSpecialUserInfoByAreaId/v1). */
public class StoreCustomerService {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String name;

        public String getName() {
            return name;
        }
    }
}
