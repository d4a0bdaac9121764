/*
 * Carries the welcome data of the customer-service chat as plain fields with getters only, so its
 * values come from whatever fills the fields directly, such as the JSON parser of
 * ChatRepository.getWelcomeInfo. The nested beans hold question categories, self-service functions
 * and menu entries.
 */
package com.ch999.im.imui.model;

import java.util.List;

/**
 * Welcome info of the customer-service chat: the tip, quick menus of questions and the
 * self-service functions.
 */
public class IMWelcomeInfoBean {
    private String welcomeTip;
    private List<QuestionsBean> questions;
    private List<FunctionConfigsBean> functionConfigs;
    /**
     * Shares the element type of questions: each entry is a category name with its question texts.
     */
    private List<QuestionsBean> subGuessLike;
    private boolean isJoinedKefu;
    /**
     * Null when the source leaves it out; showWelcomeInfo then treats it as an empty menu list.
     */
    private List<MainMenusBean> mainMenus;

    public String getWelcomeTip() {
        return welcomeTip;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public List<FunctionConfigsBean> getFunctionConfigs() {
        return functionConfigs;
    }

    public List<QuestionsBean> getSubGuessLike() {
        return subGuessLike;
    }

    public boolean isJoinedKefu() {
        return isJoinedKefu;
    }

    /** the menus offered above the input */
    public List<MainMenusBean> getMainMenus() {
        return mainMenus;
    }

    public static class QuestionsBean {
        private String categoryName;
        private List<String> questionItems;

        public String getCategoryName() {
            return categoryName;
        }

        public List<String> getQuestionItems() {
            return questionItems;
        }
    }

    /**
     * onLocalSelfServiceClick sends the title as chat text; a null title becomes an empty string,
     * which sendText drops.
     */
    public static class FunctionConfigsBean {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    public static class MainMenusBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
