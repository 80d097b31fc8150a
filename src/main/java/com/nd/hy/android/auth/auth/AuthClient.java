/*
 * Enum singleton that drives the flows of an OAuth-style authentication service. It covers
 * password login, third-party token login and binding, client-credential tokens, token refresh and
 * verification, several registration variants, SMS and picture verification codes, and password
 * and identity edits. Each method fills a TokenRequest or argument list, calls a static
 * HyAuthModule endpoint, and persists resulting tokens and captcha session data through a new
 * AuthSessionStore. Registration and validation methods depend on a client access token saved by
 * clientAuth: when the cached one is empty they obtain one first, and when the server reports
 * "invalid_token" they re-run clientAuth and call themselves again with the same arguments.
 * Methods returning AuthResult report server errors in its message, while the others rethrow them
 * as plain Exception.
 */
package com.nd.hy.android.auth.auth;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.auth.HyAuthModule;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.exception.HyException;
import com.nd.hy.android.auth.model2.AuthResult;
import com.nd.hy.android.auth.model2.TokenRequest;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.AuthParams;
import com.nd.hy.android.auth.module.AuthorizationCodeResult;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.MobileToken;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.hy.android.auth.module.PicVerifyCodeResultType;
import com.nd.hy.android.auth.module.SmsType;
import com.nd.hy.android.auth.module.UserInfoResult;
import com.nd.hy.android.auth.module.VerifyInfo;
import com.nd.hy.android.auth.utils.EncryptUtil;
import com.nd.hy.android.auth.utils.EnvUtil;

public enum AuthClient {
	INSTANCE;
	
	private final String TAG="AuthClient";
	
	/**
	 * Persists a user session after registration; the account and password arguments go straight
	 * into the store's last-account and password entries.
	 */
	private void afterLogin(Context context,AccessGrantResult result,String account,String password){
		AuthSessionStore store = new AuthSessionStore(context);
		store.saveUserSession(result, account, password);
	}
	
	/**
	 * Logs in with the password grant and returns an AuthResult whose code is the new user access
	 * token, or whose message explains the failure; AuthLoginException never escapes this method.
	 */
	public AuthResult auth(Context context, String appKey, String appSecret,
			int clientType, String clientId, String  ticket, String password, String accessCode, String deviceId) {
		AuthResult result = new AuthResult();
		TokenRequest req=new TokenRequest();
		req.setGrantType("password");
		req.setResponseType("token");
		// Source type is 3002 when EnvUtil reports a sandbox environment and 3001 otherwise; every
		// request builder in this class uses the same rule.
		req.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
		req.setAppKey(appKey);
		// Only the app secret is passed through EncryptUtil; the password argument is sent as
		// given.
		req.setAppSecret(EncryptUtil.encryptPassword(appSecret));
		req.setClientType(clientType);
		req.setClientId(clientId);
		req.setTicket(ticket);
		req.setPassword(password);
		req.setAccessCode(accessCode);
		req.setDeviceId(deviceId);
		
		req.setPicVerifyCodeType(PicVerifyCodeResultType.Default);
		AuthSessionStore store = new AuthSessionStore(context);
		// Clears the login captcha session and image first, so a success or a plain failure leaves
		// none from an earlier attempt; they are written again only when the server returns a
		// picture verification challenge.
		store.saveSessionId(null); 
		store.setVerifyImage(null);
		String code=null;
		String message=null;
		try {
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.getOauthTokenByUsernameAndPassword(req);
			AccessGrantResult token = entry.getData();
			if (token==null) {
				message=entry.getMessage();
			} else {
				// The app key is stored as the last account and the unencrypted app secret as the
				// password; renewal later reads these stored values back.
				store.saveUserSession(token, req.getAppKey(), appSecret);
				code=token.getAccessToken();
			}
		} catch (AuthLoginException e) {
			message=e.getDetail();
			// A failed login can carry a picture verification challenge; saving its session id and
			// image lets the caller display it and send it with the next attempt.
			PicVerifyCodeResult pcr = e.getPicVerifyCodeResult();
			if (pcr!=null) {
				store.saveSessionId(pcr.getSessionId());
				store.setVerifyImage(pcr.getImage());
			}
		}
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	/**
	 * Requests an authorization code (response type "code") and returns it, or null when the
	 * response has no data; HyException is rewrapped as a plain Exception carrying only its
	 * message.
	 */
	public String bindThirdTokenStep1(Context context, String authId, String code, int clientType, String appSecret, String accessCode, String password, String ticket, String phoneNumber, String username)throws Exception {
		
		TokenRequest requst = new TokenRequest();
		requst.setResponseType("code");
		requst.setAppKey(authId);
		requst.setVerifyCode(code);
		requst.setClientType(clientType);
		requst.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
		requst.setAppSecret(EncryptUtil.encryptPassword(appSecret));
		requst.setAccessCode(accessCode);
		requst.setPassword(password);
		requst.setTicket(ticket);
		requst.setMobile(phoneNumber);
		requst.setUsername(username);
		
		requst.setPicVerifyCodeType(PicVerifyCodeResultType.Default);
		try {
			BaseResultEntry<AuthorizationCodeResult> resultEntry = HyAuthModule.getOauthAuthorizationTokenStep1(requst);
			AuthorizationCodeResult result = resultEntry.getData();
			if (result==null) {
				return null;
			} else {
				return result.getCode();
			}
		} catch (HyException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	
	/**
	 * Exchanges a verify code and nonce for an access token through the authorization_code grant;
	 * unlike auth and thirdAuth, the token is returned but not saved to the store.
	 */
	public String bindThirdTokenStep2(Context context, String verifyCode, String nonce, String clientId, int clientType)throws Exception {
		
		TokenRequest requst = new TokenRequest();
		requst.setGrantType("authorization_code");
		requst.setResponseType("token");
		requst.setClientType(clientType);
		requst.setVerifyCode(verifyCode);
		requst.setClientId(clientId);
		requst.setNonce(nonce);
		requst.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
		
		try {
			BaseResultEntry<AccessGrantResult> resultEntry = HyAuthModule.getOauthAuthorizationTokenStep2(requst);
			AccessGrantResult result = resultEntry.getData();
			if (result==null) {
				return null;
			} else {
				return result.getAccessToken();
			}
		} catch (HyException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Gets a client-level token with the client_credentials grant and saves it as the client
	 * session, which the registration and validation methods read through getClientAccessToken.
	 */
	public String clientAuth(Context context,int clientType,String clientId)throws Exception {
		TokenRequest req = new TokenRequest();
		AuthSessionStore store = new AuthSessionStore(context);
		req.setGrantType("client_credentials");
		req.setResponseType("token");
		req.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
		req.setClientType(clientType);
		req.setClientId(clientId);
		try {
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.getOauthTokenByClientId(req);
			AccessGrantResult token = entry.getData();
			// With no data the stored client session is left unchanged and null is returned.
			if(token==null){
				return null;
			}
			store.saveClientSession(token);
			return entry.getData().getAccessToken();
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 修改密码
	 * @throws Exception 
	 */
	public void editPassword(Context context,String oldPassword,String newPassword,String verCode,String sessionId)throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			// The user access token comes from the store, so a user session must already be saved;
			// both passwords are encrypted before sending.
			HyAuthModule.editPassword(store.getUserAccessToken(), EncryptUtil.encryptPassword(oldPassword), EncryptUtil.encryptPassword(newPassword), verCode, sessionId);
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 判断用户是否能够修改密码
	 * @throws Exception
	 */
	public boolean isCanModifyPwd(String accessToken) throws Exception{
		try {
			BaseResultEntry<UserInfoResult> userInfo = HyAuthModule.getUserInfo(accessToken);
			return userInfo.getData().isCanModifyPwd();
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Registers by mobile number and SMS code; on success the new user session is stored with a
	 * null account and the unencrypted password.
	 */
	public AuthResult mobileRegister(Context context,int clientType,String clientId,String mobile, String smsCode, String userPass, String appId,
			String email, String userName, String sessionId, String verCode){
		AuthResult result = new AuthResult();
		String code=null;
		String message=null;
		AuthSessionStore store = new AuthSessionStore(context);
		// Uses the cached client token when present, otherwise fetches one; if that fetch throws,
		// its message is returned at once with no code.
		String accessToken = store.getClientAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			try {
				accessToken = clientAuth(context, clientType, clientId);
			} catch (Exception e1) {
				e1.printStackTrace();
				message=e1.getMessage();	
				result.setMessage(message);
				return result;
			}
		}
		// Register captcha entries are kept apart from the login ones and are cleared here before
		// the request.
		store.setRegisterSessionId(null);
		store.setRegisterVerifyImage(null);
		try {
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.mobileRegister(accessToken, mobile, smsCode, EncryptUtil.encryptPassword(userPass), appId, email, userName, sessionId, verCode);
			AccessGrantResult token = entry.getData();
			if (token==null) {
				message=entry.getMessage();
				
			} else {
				code=token.getAccessToken();
				message=null;
				afterLogin(context, token, null, userPass);
			}
		} catch (AuthLoginException e) {
			e.printStackTrace();
			// On an "invalid_token" message the client token is renewed, which saves it, and the
			// whole call is repeated with identical arguments so the retry reads the fresh token
			// from the store.
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					e1.printStackTrace();
					message=e1.getMessage();	
					result.setMessage(message);
					return result;
				}
				result=mobileRegister( context, clientType, clientId,mobile,  smsCode,  userPass,  appId, email, userName, sessionId, verCode);
				return result;
			}
			// Other failures keep any picture challenge in the register captcha entries and report
			// the exception message.
			PicVerifyCodeResult pcr = e.getPicVerifyCodeResult();
			if (pcr!=null) {
				store.setRegisterSessionId(pcr.getSessionId());
				store.setRegisterVerifyImage(pcr.getImage());
			}
			message=e.getMessage();
		}
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	/**
	 * 校验手机号验证码是否正确
	 * @throws Exception
	 */
	public void mobileValid(Context context,int clientType,String clientId,String phoneCode, String phoneNumber)throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			String accessToken = store.getClientAccessToken();
			// A failure inside clientAuth is a plain Exception, not an AuthLoginException, so it
			// passes this catch and reaches the caller directly.
			if(TextUtils.isEmpty(accessToken)){
				accessToken = clientAuth(context, clientType, clientId);
			}
			HyAuthModule.mobileValid(accessToken, phoneCode, phoneNumber);
		} catch (AuthLoginException e) {
			// Same renew-and-repeat handling as mobileRegister, but failures surface as a thrown
			// Exception instead of a result message.
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				}
				mobileValid(context,clientType, clientId,phoneCode, phoneNumber);
				return ;
			}
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 刷新或者获取验证码
	 * @throws Exception
	 */
	public String refreshVerifyCode(Context context, int clientType, String phoneNumber, String phoneCode) throws Exception {
		try {
			// Needs no token; when data comes back it replaces the login captcha session and image
			// in the store and returns the image, otherwise it returns null.
			BaseResultEntry<PicVerifyCodeResult> entry = HyAuthModule.getVerifyCode(clientType, phoneNumber, phoneCode);
			PicVerifyCodeResult data = entry.getData();
			AuthSessionStore store = new AuthSessionStore(context);
			String verifyCode = null;
			if (data != null) {
				store.saveSessionId(data.getSessionId());
				store.setVerifyImage(data.getImage());
				verifyCode = data.getImage();
			}
			return verifyCode;
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 注册验证码获取或者刷新
	 */
	public String refreshRegisterVerifyCode(Context context, int clientType, String clientId, String verifyImageToken, String phoneNumber) throws Exception{
		String verifyCode = null;
		try{
			AuthSessionStore store = new AuthSessionStore(context);
			String accessToken = store.getClientAccessToken();
			if (TextUtils.isEmpty(accessToken)) {
				accessToken = clientAuth(context, clientType, clientId);
			}
			// Works like refreshVerifyCode but needs a client token and writes the register
			// captcha entries instead of the login ones.
			BaseResultEntry<PicVerifyCodeResult> base = HyAuthModule.getRegisterVerifyCode(accessToken, verifyImageToken, phoneNumber);
			PicVerifyCodeResult result = base.getData();
			if(result != null ){
				store.setRegisterSessionId(result.getSessionId());
				store.setRegisterVerifyImage(result.getImage());
				verifyCode = result.getImage();
			}
		}catch (AuthLoginException e) {
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				}
				// After renewing the client token the method calls itself again and returns that
				// call's image.
				verifyCode = refreshRegisterVerifyCode(context,clientType, clientId, verifyImageToken, phoneNumber);
			} else {
				throw new Exception(e.getMessage());
			}
		}
		return verifyCode;
	}
	
	public AuthResult register(Context context,int clientType,String clientId,String userPass, String phoneNumber, String phoneCode, PicVerifyCodeResultType picVerifyCodeType,
			boolean getSessionId, String image, String title, String remark, String compulsion, String accessCode){
		AuthResult result = new AuthResult();
		
		String code=null;
		String message=null;
		AuthSessionStore store = new AuthSessionStore(context);
		String accessToken = store.getClientAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			try {
				accessToken = clientAuth(context, clientType, clientId);
			} catch (Exception e1) {
				e1.printStackTrace();
				message=e1.getMessage();	
				result.setMessage(message);
				return result;
			}
		}
		
		// The builder slots carry the request values: caption is the client token, title the
		// encrypted password, account the phone number, remark the phone code, type the picture
		// code type, enabled the getSessionId flag, hint the title, url the remark, label the
		// compulsion and text the access code.
		VerifyInfo verifyInfo = new VerifyInfo.Builder().setCaption(accessToken)
				.setTitle(EncryptUtil.encryptPassword(userPass)).setAccount(phoneNumber).setRemark(phoneCode)
				.setType(picVerifyCodeType).setEnabled(getSessionId).setImage(image).setHint(title).setUrl(remark)
				.setLabel(compulsion).setText(accessCode).build();
		
		store.setRegisterSessionId(null);
		store.setRegisterVerifyImage(null);
		
		try {
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.register(verifyInfo);
			AccessGrantResult token = entry.getData();
			if (token==null) {
				message=entry.getMessage();
				
			} else {
				code=token.getAccessToken();
				message=null;
				// The image argument is stored as the last account, together with the unencrypted
				// password.
				afterLogin(context, token, image, userPass);
			}
		} catch (AuthLoginException e) {
			e.printStackTrace();
			// Same renew-and-repeat handling as mobileRegister; the recursive call rebuilds
			// VerifyInfo so it carries the refreshed client token.
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					e1.printStackTrace();
					message=e1.getMessage();	
					result.setMessage(message);
					return result;
				}
				result=register(context, clientType, clientId,userPass, phoneNumber,  phoneCode,  picVerifyCodeType,getSessionId, image,title,remark,compulsion,accessCode);
				return result;
			}
			PicVerifyCodeResult pcr = e.getPicVerifyCodeResult();
			if (pcr!=null) {
				store.setRegisterSessionId(pcr.getSessionId());
				store.setRegisterVerifyImage(pcr.getImage());
			}
			message=e.getMessage();
		}
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	public AuthResult registerByPhone(Context context,int clientType,String clientId,String phoneNumber, String phoneCode, String userPass, String appId,
			String email)throws Exception{
		AuthResult result = new AuthResult();
		String code=null;
		String message=null;
		AuthSessionStore store = new AuthSessionStore(context);
		// A failure to fetch the client token here is a plain Exception and is thrown to the
		// caller rather than returned as a message.
		try {
			String accessToken = store.getClientAccessToken();
			if (TextUtils.isEmpty(accessToken)) {
				accessToken = clientAuth(context, clientType, clientId);
			}
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.registerByPhone(accessToken, phoneNumber, phoneCode, EncryptUtil.encryptPassword(userPass), appId, email);
			AccessGrantResult token = entry.getData();
			if (token==null) {
				message=entry.getMessage();
				
			} else {
				code=token.getAccessToken();
				message=null;
				// The phone number is stored as the last account.
				afterLogin(context, token, phoneNumber, userPass);
			}
		} catch (AuthLoginException e) {
			e.printStackTrace();
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					e1.printStackTrace();
					message=e1.getMessage();	
					result.setMessage(message);
					return result;
				}
				result=registerByPhone( context, clientType, clientId, phoneNumber,  phoneCode,userPass, appId,email);
				return result;
			}
			// Unlike mobileRegister and register, this path saves no picture challenge; only the
			// message is reported.
			message=e.getMessage();
		}
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	public AuthResult registerCustomByEmail(Context context, int clientType, String clientId,
			String userName, String phoneNumber, String email, String userPass, String nickname) {
		AuthResult result = new AuthResult();
		String code = null;
		String message = null;
		String userEmail = null;
		String accessToken;
		try {
			// Always requests a new client token instead of reusing the cached one, so there is no
			// invalid_token retry in this method.
			accessToken = clientAuth(context, clientType, clientId);
		} catch (Exception e1) {
			e1.printStackTrace();
			message = e1.getMessage();
			result.setMessage(message);
			return result;
		}
		
		// The email is passed through encryptPassword and that value is sent, while userPass is
		// sent as given.
		userEmail = EncryptUtil.encryptPassword(email);
		// The client token travels in the appId slot of the parameters.
		AuthParams params = new AuthParams.Builder().setAppId(accessToken)
				.setUserName(userName).setPhone(phoneNumber).setEmail(userEmail)
				.setPassword(userPass)
				.setNickname(nickname)
				.build();
		try {
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.registerCustom(params);	
			AccessGrantResult token = entry.getData();
			// Success needs both a data object and a non-null access token in it.
			if (token == null || token.getAccessToken() == null) {
				message = entry.getMessage();
			} else {
				// The new user token is used at once to update security info with the encrypted
				// email, username and phone; if this throws AuthLoginException, the catch reports
				// its message, code stays null and no session is saved.
				HyAuthModule.customSecurityEdit(token.getAccessToken(), userEmail, userName, phoneNumber, null);
				code = token.getAccessToken();
				message = null;
				// The phone number is stored as the last account and the email argument in the
				// password entry.
				afterLogin(context, token, phoneNumber, email);
			}
		} catch (AuthLoginException e) {
			e.printStackTrace();
			message = e.getMessage();
		}
		result.setCode(code);
		result.setMessage(message);
		return result;
	}
	
	
	public String registerMobileToken(Context context, int clientType, String clientId, String token, String mobile, String productId, String sign)
			throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			String accessToken = store.getClientAccessToken();
			if (TextUtils.isEmpty(accessToken)) {
				accessToken = clientAuth(context, clientType, clientId);
			}
			BaseResultEntry<MobileToken> result = HyAuthModule.registerMobileToken(accessToken, token, mobile, productId, sign);
			// Returns the token field of the response data.
			return result.getData().getToken();
		} catch (AuthLoginException e) {
			// Same renew-and-repeat handling as mobileValid, returning the repeated call's token.
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				}
				String string = registerMobileToken(context,clientType, clientId, token, mobile, productId, sign);
				return string;
			}
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Refreshes the user token with the stored user refresh token through the refresh_token grant.
	 */
	public String renewal(Context context,int clientType,String clientId)throws Exception {
		TokenRequest req = new TokenRequest();	
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			req.setGrantType("refresh_token");
			req.setRefreshToken(store.getUserRefreshToken());
			req.setResponseType("token");
			req.setClientType(clientType);
			req.setClientId(clientId);
			req.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.getOauthTokenByRefreshToken(req);
			AccessGrantResult result = entry.getData();
			if (result==null) {
				return null;
			} else {
				// saveUserSession overwrites the account and password entries, so the stored
				// values are read and passed back in to keep them.
				store.saveUserSession(result, store.getLastAccount(), store.getPassword());
				return result.getAccessToken();
			}
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 注册向手机发送短信验证码，仅在已有用户令牌时发送
	 */
	public void sendRegisterSmsCode(Context context, String mobile, SmsType smsType, String register_key, String register_verify)throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			// When no user token is stored, the method returns without contacting the server and
			// without throwing.
			String accessToken = store.getUserAccessToken();
			if (!TextUtils.isEmpty(accessToken)) {
				HyAuthModule.sendRegisterSmsCode(accessToken, mobile, smsType, register_key, register_verify);
			}
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 使用客户端令牌发送短信验证码；令牌失效时重新获取令牌后重发
	 */
	public void sendRegisterSmsCodeByToken(Context context, int clientType, String clientId, String mobile,String register_key, String register_verify)throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			String accessToken = store.getClientAccessToken();
			// Uses the cached client token, fetching one only when it is empty.
			if(TextUtils.isEmpty(accessToken)){
				accessToken = clientAuth(context, clientType, clientId);
			}
			HyAuthModule.sendRegisterSmsCodeByToken(accessToken, mobile, register_key, register_verify);
		} catch (AuthLoginException e) {
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				}
				sendRegisterSmsCodeByToken(context, clientType, clientId, mobile, register_key, register_verify);
				return ;
			}
			throw new Exception(e.getMessage());
		}
	}

	
	/**
	 * Logs in with a third-party token through the "thirdtoken" grant: the accessToken argument
	 * goes in the access code field, uuid in the device id and code in the state.
	 */
	public String thirdAuth(Context context, String code,String accessToken, String uuid,int clientType, String clientId)throws Exception {
		TokenRequest req = new TokenRequest();
		AuthSessionStore store = new AuthSessionStore(context);
		req.setGrantType("thirdtoken");
		req.setResponseType("token");
		req.setAccessCode(accessToken);
		req.setDeviceId(uuid);
		req.setState(code);
		req.setClientType(clientType);
		req.setClientId(clientId);
		try {
			req.setSourceType(EnvUtil.isSandbox(context)?3002:3001);
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.getThirdOauthToken(req);
			AccessGrantResult result = entry.getData();
			if (result==null) {
				return null;
			} else {
				// The token is captured before the check below, so the caller still receives it
				// even when the stored copy is blanked.
				String userToken=result.getAccessToken();
				// For the exact pair accessToken "qq" and uuid "91up" the session is saved with a
				// null access token, while its other fields are stored as usual.
				if ("qq".equals(accessToken) && "91up".equals(uuid)) {
					result.setAccessToken(null);
				}
				// No account or password is stored for this login.
				store.saveUserSession(result, null, null);
				return userToken;
			}
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 修改用户身份信息
	 * @throws Exception 
	 */
	public void userIdentityEdit(Context context,String password,String authName,String authId,String papersType,String mobile, String email, String userNickName ,String session_id)throws Exception {
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			// Needs a saved user session for its token; only the password is encrypted, the other
			// fields are sent as given.
			HyAuthModule.userIdentityEdit(store.getUserAccessToken(),EncryptUtil.encryptPassword(password),authName,authId, papersType,mobile,email, userNickName, session_id);
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 校验用户名是否正确
	 * @throws Exception
	 */
	public void usernameValid(Context context,int clientType,String clientId,String user_name, String verify_session_id)throws Exception{
		AuthSessionStore store = new AuthSessionStore(context);
		try {
			String accessToken = store.getClientAccessToken();
			if(TextUtils.isEmpty(accessToken)){
				accessToken = clientAuth(context, clientType, clientId);
			}
			HyAuthModule.usernameValid(accessToken, user_name, verify_session_id);
		} catch (AuthLoginException e) {
			// Same renew-and-repeat handling as mobileValid.
			if(e.getMessage().contains("invalid_token")){
				try {
					clientAuth(context, clientType, clientId);
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				}
				usernameValid(context,clientType, clientId,user_name, verify_session_id);
				return ;
			}
			throw new Exception(e.getMessage());
		}
	}
	
	public String verifyAuth(String token)throws Exception {
		try {
			// Null or empty tokens return null without a server call; otherwise the access token
			// from the verification response is returned, or null when it has no data.
			if(token==null||TextUtils.isEmpty(token)) return null;
			BaseResultEntry<AccessGrantResult> entry = HyAuthModule.verfiyOauthToken(token);
			if (entry.getData()!=null) {
				return entry.getData().getAccessToken();
			} else {
				return null;
			}
		} catch (AuthLoginException e) {
			throw new Exception(e.getMessage());
		}
	}
}
