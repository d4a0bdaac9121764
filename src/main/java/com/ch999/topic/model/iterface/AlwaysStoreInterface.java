package com.ch999.topic.model.iterface;

import com.ch999.topic.model.AlwaysStoreData;

import java.util.List;

/** The always-visited stores list: its presenter and the screen that shows it. */
public interface AlwaysStoreInterface {

    interface IAlwaysStorePresenter {
        void requestAlwaysStore();

        void detachView();
    }

    interface IAlwaysStoreView {
        void showEmptyView();

        void showErrorView();

        void showContentView();

        void hideLoading();

        void getAlwaysStoreSuccess(List<AlwaysStoreData> stores);
    }
}
