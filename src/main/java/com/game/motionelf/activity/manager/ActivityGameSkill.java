/*
 * Shows server-provided tips for the game named by the packageName extra. onCreate binds the views
 * and fires one Volley request. onSkillResponse fills the list on success, or sends message 1 to
 * handler when the reply reports failure.
 */
package com.game.motionelf.activity.manager;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.tormeren.config.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏秘籍：向服务器请求 "packageName" 游戏的秘籍并逐条显示；出错时显示出错提示。
 */
public class ActivityGameSkill extends ActivityBase {

	String packageName = "";
	TextView nameText;
	TextView errorText;
	LinearLayout skillLayout;

	/** 消息 1：加载出错。 */
	Handler handler = new SkillHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_skill);
		nameText = (TextView) findViewById(R.id.txt_game_name);
		errorText = (TextView) findViewById(R.id.txt_error);
		skillLayout = (LinearLayout) findViewById(R.id.layout_skills);

		// A missing extra replaces the "" default with null.
		packageName = getIntent().getStringExtra("packageName");
		requestSkills();
	}

	/** 请求 get_game_skill，data 为 {"pkgname": 包名}。 */
	@SuppressWarnings("unchecked")
	private void requestSkills() {
		// quote escapes the name as a JSON string, and Uri.encode percent-escapes the whole object
		// so quotes and braces survive in the query. Example: com.a.b becomes
		// {"pkgname":"com.a.b"} before encoding.
		String url = ApiUrls.gameSkillUrl() + Uri.encode("{\"pkgname\":" + JSONObject.quote(packageName) + "}");
		Volley.newRequestQueue(this).add(new JsonObjectRequest(url, null,
				new SkillResponseListener(this), new SkillErrorListener(this)));
	}

	/** 服务器回复：result 的 name 为游戏名，skills 为各条秘籍（title、content）。 */
	void onSkillResponse(JSONObject data) {
		JSONObject result = data.optJSONObject("result");
		// A non-zero err and a missing result both count as failure; an absent err reads as 0.
		if (data.optInt("err") != 0 || result == null) {
			handler.sendEmptyMessage(1);
			return;
		}
		nameText.setText(result.optString("name"));
		JSONArray skills = result.optJSONArray("skills");
		// A missing skills array shows only the name. Inflating with attachToRoot false returns
		// the item view itself, so it can be cast to TextView and added exactly once.
		for (int i = 0; skills != null && i < skills.length(); i++) {
			JSONObject skill = skills.optJSONObject(i);
			TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_game_skill, skillLayout, false);
			item.setText(skill.optString("title") + "\n" + skill.optString("content"));
			skillLayout.addView(item);
		}
	}
}
