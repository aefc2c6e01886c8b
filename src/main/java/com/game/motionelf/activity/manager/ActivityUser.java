/*
 * Routes the user to a home page. When already logged in, onCreate opens HomeActivity with action
 * "my" and closes. Otherwise it opens the login activity for a result. onActivityResult opens the
 * same home page when login reports result 0 and then always finishes, so this screen closes once
 * login returns. initViews also sets up views, image options and listeners for an avatar and an
 * unread count.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ViewScaler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.home.activity.FeizhiLoginActivity;
import com.tormeren.home.activity.HomeActivity;
import com.tormeren.login.manager.LoginManager;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.data.UnreadCounter;

public class ActivityUser extends ActivityBase {
	
	private View avatarLayout = null;
	private ImageView avatar = null;
	private TVTextView usernameText = null;
	private TVTextView msgCountText = null;
	private TVTextView uidText = null;
	
	TVButton msgButton = null;
	TVButton forumButton = null;
	
	private DisplayImageOptions displayOptions = null;
	private ImageLoader imageLoader = null;
	
    
	private void initViews() {
		avatarLayout = findViewById(R.id.layout_user);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		usernameText = (TVTextView) findViewById(R.id.tv_username);
		uidText = (TVTextView) findViewById(R.id.tv_uid);
		msgCountText = (TVTextView) findViewById(R.id.tv_msg_count);
		
		msgButton = (TVButton) findViewById(R.id.btn_short_msg);
		forumButton = (TVButton) findViewById(R.id.btn_go_forum);
		
		// clickListener is declared further down, but field initializers run at construction,
		// before onCreate, so it is already set here.
		msgButton.setOnClickListener(clickListener);
		forumButton.setOnClickListener(clickListener);
		
        imageLoader = ImageLoader.getInstance();
        // Loading, empty-address and failed avatars all show transparent, leaving the avatar slot
        // blank.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.color.transparent)
        .showImageForEmptyUri(R.color.transparent)
        .showImageOnFail(R.color.transparent)
        .resetViewBeforeLoading(false)
        .cacheInMemory(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0))
        .build();
        
        ViewScaler.scale(avatar);
        
	}
	
    public void openLogin() {
    	Intent intent = new Intent(this, FeizhiLoginActivity.class);
		// Uses request code 1; onActivityResult does not check the code.
		startActivityForResult(intent, 1);
    }	

    public void updateMessageCount() {

    	// A count of 3 shows "3"; zero or a negative count hides the badge.
    	if (UnreadCounter.messageCount > 0) {
    		msgCountText.setVisibility(View.VISIBLE);
    		msgCountText.setText(String.valueOf(UnreadCounter.messageCount));
    	} else {
    		msgCountText.setVisibility(View.GONE);
    	}
    }
    
	/*
	 * result 为 0 时打开用户中心
	 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK) {
        	
        	// A missing extra defaults to 1, which skips the home page.
        	int _result = data.getIntExtra("result", 1);
        	if (_result == 0) {
        		
        		Intent intent = new Intent(this, HomeActivity.class);
        		intent.putExtra("action", "my");
        		startActivity(intent);

        	}
        }
        // Reached for any result, including a cancel, so backing out of login closes this screen
        // too.
        finish();
    }

    private View.OnClickListener clickListener = new UserClickListener(this);
    
    public ImageLoadingListener loadListener = new UserAvatarLoadingListener(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		initViews();

		if (LoginManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, HomeActivity.class);
    		intent.putExtra("action", "my");
    		startActivity(intent);
    		this.finish();
		} else {
			openLogin();
		}
	}
}
