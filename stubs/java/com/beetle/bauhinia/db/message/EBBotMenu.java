// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a quick menu of recommended questions.
package com.beetle.bauhinia.db.message;

import java.util.List;

public class EBBotMenu extends Text.MsgBodyBean.ExtrasBean {
    public static final String TYPE = "botMenu";
    private String categoryName;
    private String categoryId;
    private List<String> recommendQuestions;

    public EBBotMenu(String categoryName, String categoryId, List<String> recommendQuestions) {
        type = TYPE;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.recommendQuestions = recommendQuestions;
    }

    public void setRecommendQuestions(List<String> recommendQuestions) {
        this.recommendQuestions = recommendQuestions;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getRecommendQuestions() {
        return recommendQuestions;
    }
}
