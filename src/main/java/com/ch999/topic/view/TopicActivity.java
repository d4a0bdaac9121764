/*
 * Routes a topic link to a screen that only hosts TopicActFragment, and passes the intent's
 * topicId and type on as fragment arguments.
 */
package com.ch999.topic.view;

import android.os.Bundle;

import com.ch999.jiujibase.view.JiujiBaseActivity;
import com.ch999.topic.view.fragment.TopicActFragment;

import ch999.app.UI.R;
import routes.RouteModule;
import routes.Routes;

/** Hosts a topic or activity article (extras topicId, type) and its comments. */
@RouteModule("topic")
@Routes(value = {"topic", "https://m.shop.example/topic/:topicId"}, intParams = "type")
public class TopicActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // After a recreation the fragment manager restores the earlier fragment with its
        // arguments, so a new fragment is added only on a first start.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("topicId", getIntent().getStringExtra("topicId"));
            // A missing type extra becomes 1, which the fragment reads as a topic.
            args.putInt("type", getIntent().getIntExtra("type", 1));
            TopicActFragment fragment = new TopicActFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.topic_container, fragment).commitNow();
        }
    }
}
