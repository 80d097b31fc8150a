/*
 * Keeps authentication state in AuthPreferences under fixed keys, in three groups: client_*
 * entries from client-credential tokens, user_* entries from user logins, and separate captcha
 * session id and image entries for login and for registration. AuthClient creates a new instance
 * per call, so any state shared between calls lives in AuthPreferences, not in this object, which
 * holds only the wrapper. Saving a full client or user session, and clear(), end with
 * AucUserRecord.INSTANCE.refresh().
 */
package com.nd.hy.android.auth.auth;

import android.content.Context;

import com.nd.hy.android.auth.AucUserRecord;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.storage.AuthPreferences;

import java.util.Date;

public class AuthSessionStore {

	private AuthPreferences store;
	
	public AuthSessionStore(Context context) {
		store=new AuthPreferences(context);
	}
	
	/**
	 * Stores the creation time in milliseconds since the epoch under "create_timestamp", which
	 * lacks the client prefix the other keys here use.
	 */
	public void saveClientSession(AccessGrantResult result){
		store.put("client_id", result.getClientId());
		store.put("client_access_token", result.getAccessToken());
		store.put("client_refresh_token", result.getRefreshToken());
		store.put("client_expire_in", result.getExpireIn());
		store.put("create_timestamp", new Date().getTime());
		store.put("client_scope", result.getScope());
		AucUserRecord.INSTANCE.refresh();
	}
	
	/**
	 * Overwrites every user entry, including last account, password, session id and verify image,
	 * so captcha data saved earlier is replaced by the values carried in the result.
	 */
	public void saveUserSession(AccessGrantResult result,String userAccount,String userPwd){
		store.put("user_client_id", result.getClientId());
		store.put("user_access_token", result.getAccessToken());
		store.put("user_refresh_token", result.getRefreshToken());
		store.put("user_expire_in", result.getExpireIn());
		store.put("user_create_timestamp", new Date().getTime());
		store.put("user_scope", result.getScope());
		store.put("user_id", result.getUid());
		store.put("user_last_account", userAccount);
		store.put("user_password", userPwd);
		store.put("user_session_id", result.getSessionId());
		store.put("user_verify_image", result.getImage());
		AucUserRecord.INSTANCE.refresh();
	}

	public void saveSessionId(String sessionId){
		store.put("user_session_id", sessionId);
	}

	public long getUserId(){
		return store.getLong("user_id");
	}

	public String getUserAccessToken(){
		return store.getString("user_access_token");
	}

	public String getUserRefreshToken(){
		return store.getString("user_refresh_token");
	}

	public String getClientAccessToken(){
		return store.getString("client_access_token");
	}

	public String getClientRefreshToken(){
		return store.getString("client_refresh_token");
	}

	public void setVerifyImage(String userVerifyImage){
		store.put("user_verify_image", userVerifyImage);
	}

	public void setRegisterSessionId(String sessionId){
		store.put("user_register_session_id", sessionId);
	}

	public void setRegisterVerifyImage(String verifyImage){
		store.put("user_register_verify_image", verifyImage);
	}

	public void setLastAccount(String lastAccount){
		store.put("user_last_account", lastAccount);
	}

	public void setPassword(String password){
		store.put("user_password", password);
	}

	public String getSessionId(){
		return store.getString("user_session_id");
	}

	public String getVerifyImage(){
		return store.getString("user_verify_image");
	}

	public String getRegisterSessionId(){
		return store.getString("user_register_session_id");
	}

	public String getRegisterVerifyImage(){
		return store.getString("user_register_verify_image");
	}

	public String getLastAccount(){
		return store.getString("user_last_account");
	}

	public String getPassword(){
		return store.getString("user_password");
	}
	
	/**
	 * Resets the user token, password, refresh token, client id, expiry, timestamp, scope and id;
	 * the last account, session id, verify images, register entries and all client_* entries keep
	 * their values.
	 */
	public void clear(){
		store.put("user_access_token", null);
		store.put("user_password", null);
		store.put("user_refresh_token", null);
		store.put("user_client_id", 0L);
		store.put("user_expire_in", 0L);
		store.put("user_create_timestamp", 0L);
		store.put("user_scope", null);
		store.put("user_id", 0L);
		AucUserRecord.INSTANCE.refresh();
	}
}
