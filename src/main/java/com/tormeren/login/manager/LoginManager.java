package com.tormeren.login.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户：uid、用户名和密码保存在 SharedPreferences 里，应用重启后仍在。
 */
public class LoginManager {

	private static LoginManager instance = null;

	private SharedPreferences prefs = null;

	/** 唯一实例。 */
	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/** 绑定保存登录用户的 SharedPreferences；未绑定时视为未登录。 */
	public void init(Context context) {
		if (prefs == null) {
			prefs = context.getApplicationContext().getSharedPreferences("login_user", Context.MODE_PRIVATE);
		}
	}

	/** 登录成功后记下用户。 */
	public void login(long uid, String userName, String password) {
		prefs.edit().putLong("uid", uid).putString("username", userName).putString("password", password).commit();
	}

	/** 退出登录，清除保存的用户。 */
	public void logout() {
		if (prefs != null) {
			prefs.edit().clear().commit();
		}
	}

	/** 当前用户的 uid，未登录时为 0。 */
	public long getUid() {
		return prefs == null ? 0 : prefs.getLong("uid", 0);
	}

	public String getUserName() {
		return prefs == null ? "" : prefs.getString("username", "");
	}

	public String getPassword() {
		return prefs == null ? "" : prefs.getString("password", "");
	}

	public boolean isLoggedIn() {
		return getUid() > 0;
	}
}
