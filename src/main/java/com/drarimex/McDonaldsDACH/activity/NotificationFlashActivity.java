package com.drarimex.McDonaldsDACH.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;

/**
 * this activity is called when push notification contain "FLASH MESSAGE"
 */
public class NotificationFlashActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_flash);
        // Get the props from the notification
        Bundle extras = getIntent().getExtras();
        // These keys are the ones set by MainActivity for FLASH notifications.
        String content = extras.getString("content");
        String title = extras.getString("title");

        TextView scrollviewContent = findViewById(R.id.scrollview_content);
        // Only the content is displayed; the title is read but not shown.
        scrollviewContent.setText(content);
    }
}
