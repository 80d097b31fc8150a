/*
 * Holds one participant's identity and three packed integer fields, role, status and pri,
 * answering questions about them with bit tests against the nested constant classes. clientType is
 * instead matched by equality against UserType codes. Setters and copyUser fill the fields, with
 * copyUser overwriting everything except id. Identity is the id alone: equals and hashCode ignore
 * every other field, so a user whose role or status changes still matches the same entry in
 * hash-based collections.
 */
package com.gensee.routine;

public class UserInfo {
	private long id;
	/**
	 * Permission bitmask; each can_ method below tests one mask, and the long type allows bits
	 * beyond 31, which can_voice_chat relies on.
	 */
	private long pri;
	/**
	 * Bitmask of RoleType flags; several may be set at once, so role checks mask a bit rather than
	 * compare for equality.
	 */
	private int role;
	/**
	 * Bitmask of OtherType flags for devices, media state and pending requests.
	 */
	private int status;
	private String name;
	/**
	 * Holds a single UserType code, compared with == and never masked.
	 */
	private int clientType;
	private String strUserData;
	/**
	 * Copied by copyUser and printed by toString, but not part of equals or hashCode.
	 */
	private long order;
	
	/**
	 * IsLodUser checks the ROLE_LOD bit of role rather than comparing id with this value.
	 */
	public static final long LOD_USER_ID = 9151314442816847872L;// 点播用户id

	/**
	 * 角色
	 *
	 */
	public static final class RoleType 
	{
		/**
		 * 1.主持者
		 */
		public static final int ROLE_HOST = 1 << 0;
		/**
		 * 2.演讲者
		 */
		public static final int ROLE_PRESENT = 1 << 1;
		/**
		 * 3.嘉宾
		 */
		public static final int ROLE_PANELIST = 1 << 2;
		/**
		 * 4,Client参会者
		 */
		public static final int ROLE_ATTENDEE = 1 << 3;
		/**
		 * 5.Web参会者
		 */
		public static final int ROLE_ATTENDEE_WEB = 1 << 4;
		/**
		 * 6.点播用户
		 */
		public static final int ROLE_LOD = 1 << 5;
	}
	

	/**
	 * Ranks two role masks by looking only at the host, presenter and panelist bits in that
	 * priority order; the first bit where they differ decides, and true means this user holds that
	 * bit while usrole does not.
	 */
	public boolean IsRoleGreater(int usrole)
	{
		for (int i = 0; i < 3; i++)
		{
			// Shift binds tighter than &, so this reads bit i of each mask: 0 host, 1 presenter, 2
			// panelist; attendee, web and LOD bits are never examined.
			int myRole = role >> i & 0x1;
			int objRole = usrole >> i & 0x1;
			if (myRole == objRole)
			{
				
			}
			else
			{
				// Example: role 2 (presenter) against usrole 5 (host plus panelist) differs at bit
				// 0 with 0 versus 1, so the result is false without looking further.
				return myRole > objRole;
			}
		}
		// Equal in all three bits, including both zero, counts as not greater, so comparing a user
		// with its own role gives false.
		return false;
	}
	
	/**
	 * 用户类型
	 *
	 */
	public static final class UserType
	{
		/**
		 * These codes are sequential values rather than flags, so clientType carries only one of
		 * them.
		 */
		public static final int USER_CLIENT = 0;                           // PC客户端
		public static final int USER_WEB = 1;                              // Web客户端
		public static final int USER_WEB_HTTP = 2;                         // WebHttp客户端
		public static final int USER_IPAD_WEB = 3;                         // Ipad Web
		public static final int USER_IPHONE_WEB = 4;                       // Iphon Web
		public static final int USER_ANDRIODPAD_WEB = 5;                   //平板 Web
		public static final int USER_ANDRIODPHONE_WEB = 6;                 //电话 Web
		public static final int USER_CLIENT_IPAD = 7;                      // Ipad
		public static final int USER_CLIENT_IPHONE = 8;                    // iPhone
		public static final int USER_CLIENT_ANDRIOD_PAD = 9;               //平板 (andriod)
		public static final int USER_CLIENT_ANDRIOD_PHONE = 10;            //电话 (andriod)
		public static final int USER_CLIENT_MAC = 11;                      // Mac
		public static final int USER_CLIENT_TEL = 12;                      // Tel
		public static final int USER_CLIENT_FLASH = 13;                    // FLASH
		public static final int USER_CLIENT_MOBILE_SDK = 14;       // MOBILESDK
		public static final int USER_CLIENT_PC_SDK = 15;           // PCSDK
		public static final int USER_IOS_PLAYERSDK = 16;                    // PlayerSDK IOS
		public static final int USER_ANDROID_PLAYERSDK = 17;                    // PlayerSDK Android
		public static final int USER_MOBILE = 237;                         // Mobile Client
	}
	
	/**
	 * Flags for the status field; the trailing numbers on the first entries give each flag's bit
	 * position, e.g. RT_MUTE_AUDIO 0x0010 is bit 4.
	 */
	public static final class OtherType {

		public static final int RT_HAVE_AUDIO	= 0x0001;			// 0
		public static final int RT_HAVE_VIDEO	= 0x0002;			// 1

		public static final int RT_OPEN_AUDIO	= 0x0004;			// 2
		public static final int RT_OPEN_VIDEO	= 0x0008;			// 3

		public static final int RT_MUTE_AUDIO	= 0x0010;			// 4
		public static final int RT_MUTE_VIDEO	= 0x0020;			// 5

		public static final int RT_REQUEST_UPGRADE = 0x0040;		// 6

		public static final int RT_MUTE_CHAT     = 0x0080;

		public static final int RT_ATTENTION		= 0x0100;

		public static final int RT_ROLLCALL1		= 0x0200;

		public static final int RT_ROLLCALL2		= 0x0400;

		public static final int RT_WEB_AUDIO_INVITING = 0x0800;

		public static final int RT_WEB_AUDIO = 0x1000;

		public static final int RT_ACTIVED_VIDEO	= 0x2000;			// 8192 online音视频播放中
		public static final int RT_HANDUP	= 0x8000;


		public static final int RT_REQUEST_WEBVOICE	= 0x4000;
		/**
		 * Covers the upper 16 bits of status, above every flag listed here; the int cast keeps the
		 * top bit, so the constant is negative.
		 */
		public static final int RT_APPLY_MASK = (int)0xffff0000;
	}

	public boolean IsHost() {
		return ((role & RoleType.ROLE_HOST) == RoleType.ROLE_HOST);
	}
	
	public boolean IsPresentor() {
		return ((role & RoleType.ROLE_PRESENT) == RoleType.ROLE_PRESENT);
	}

	public boolean IsRollcall_1()
	{
		return ((status & OtherType.RT_ROLLCALL1) == OtherType.RT_ROLLCALL1);
	}

	public boolean IsRollcall_2()
	{
		return ((status & OtherType.RT_ROLLCALL2) == OtherType.RT_ROLLCALL2);
	}
	
	public boolean IsPanelist() {
		return ((role & RoleType.ROLE_PANELIST) == RoleType.ROLE_PANELIST);
	}
	
	public boolean IsAttendee() {
		return ((role & RoleType.ROLE_ATTENDEE) == RoleType.ROLE_ATTENDEE);
	}
	
	public boolean IsAttendeeWeb(){
		return ((role & RoleType.ROLE_ATTENDEE_WEB) == RoleType.ROLE_ATTENDEE_WEB);
	}
	
	public boolean IsLodUser(){
		return ((role & RoleType.ROLE_LOD) == RoleType.ROLE_LOD); 
	}

	public boolean IsPcClient(){
		return clientType == UserType.USER_CLIENT;
	}
	
	public boolean IsIPadClient(){
		return clientType == UserType.USER_CLIENT_IPAD;
	}
	
	public boolean IsIPhoneClient(){
		return clientType == UserType.USER_CLIENT_IPHONE;
	}
	
	public boolean IsAndroidPadClient(){
		return clientType == UserType.USER_CLIENT_ANDRIOD_PAD;
	}
	
	public boolean IsAndroidPhoneClient(){
		return clientType == UserType.USER_CLIENT_ANDRIOD_PHONE;
	}
	
	public boolean IsMacClient(){
		return clientType == UserType.USER_CLIENT_MAC;
	}
	
	/**
	 * Treats the two player SDK codes as web together with USER_WEB, but not the other *_WEB
	 * codes, which have their own checks below.
	 */
	public boolean IsWebClient(){
		return clientType == UserType.USER_WEB ||
			   clientType == UserType.USER_IOS_PLAYERSDK ||
			   clientType == UserType.USER_ANDROID_PLAYERSDK; 
	}
	
	public boolean IsMobileClient() {
		return clientType == UserType.USER_MOBILE;
	}
	
	public boolean IsWebHttpClient(){
		return clientType == UserType.USER_WEB_HTTP;
	}
	
	public boolean IsIPadWebClient(){
		return clientType == UserType.USER_IPAD_WEB;
	}
	
	public boolean IsIPhoneWebClient(){
		return clientType == UserType.USER_IPHONE_WEB;
	}
	
	public boolean IsAndroidPadWebClient(){
		return clientType == UserType.USER_ANDRIODPAD_WEB;
	}
	
	public boolean IsAndroidPhoneWebClient(){
		return clientType == UserType.USER_ANDRIODPHONE_WEB;
	}

	/**
	 * 是否正在举手
	 *
	 */
	public boolean IsHandup()
	{
		return (status & OtherType.RT_HANDUP) == OtherType.RT_HANDUP;
	}

    public boolean IsRequestUpgrade(){
    	return (status & OtherType.RT_REQUEST_UPGRADE) == OtherType.RT_REQUEST_UPGRADE;
    }

    public boolean IsAudioOpen(){
    	return (status & OtherType.RT_OPEN_AUDIO) == OtherType.RT_OPEN_AUDIO;
    }

    public boolean IsVideoActived()
    {
    	return (status & OtherType.RT_ACTIVED_VIDEO) == OtherType.RT_ACTIVED_VIDEO;
    }

    public boolean IsVideoOpen(){
    	return (status & OtherType.RT_OPEN_VIDEO) == OtherType.RT_OPEN_VIDEO;
    }

    public boolean IsChatMute(){
    	return (status & OtherType.RT_MUTE_CHAT) == OtherType.RT_MUTE_CHAT;
    }
    
    public boolean IsAudioMute(){
    	return (status & OtherType.RT_MUTE_AUDIO) == OtherType.RT_MUTE_AUDIO;
    }

    public boolean IsWebAudio(){
        return (status & OtherType.RT_WEB_AUDIO) == OtherType.RT_WEB_AUDIO;
    }

    public boolean IsWebAudioInvite(){
        return (status & OtherType.RT_WEB_AUDIO_INVITING) == OtherType.RT_WEB_AUDIO_INVITING;
    }
	public boolean IsRequestVoice(){
		return (status & OtherType.RT_REQUEST_WEBVOICE) == OtherType.RT_REQUEST_WEBVOICE;
	}
    

	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRole() {
		return role;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * True if either open flag is set; the mute flags are not consulted, so a muted but open
	 * stream still counts.
	 */
	public boolean isAVOpen(){
		return IsAudioOpen() || IsVideoOpen();
	}
	
	/**
	 * The masks here and in hasAudioDevice, 0x0002 and 0x0001, equal RT_HAVE_VIDEO and
	 * RT_HAVE_AUDIO.
	 */
	public boolean hasVideoDevice(){
		return (status & 0x0002) == 0x0002;
	}
	
	public boolean hasAudioDevice(){
		return (status & 0x0001) == 0x0001;
	}
	
	public boolean hasAVDevice() {
		return hasAudioDevice() || hasVideoDevice();
	}
	
	public int getClientType() {
		return clientType;
	}
	
	public String getStrUserData(){
		return strUserData;
	}

	public void setStrUserData(String strUserData) {
		this.strUserData = strUserData;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setName(String userName) {
		this.name = userName;
	}
	
	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public long getPri() {
		return pri;
	}

	public void setPri(long pri) {
		this.pri = pri;
	}
	
	/**
	 * Accepts the same client codes as can_be_rostrum plus USER_WEB; SDK, mobile, tel, flash and
	 * the other web codes are refused.
	 */
	public boolean can_be_asker() {
		return this.clientType == UserType.USER_CLIENT ||
			   this.clientType == UserType.USER_WEB ||
                this.clientType == UserType.USER_CLIENT_IPAD ||
                this.clientType == UserType.USER_CLIENT_IPHONE ||
                this.clientType == UserType.USER_CLIENT_ANDRIOD_PAD ||
                this.clientType == UserType.USER_CLIENT_ANDRIOD_PHONE ||
                this.clientType == UserType.USER_CLIENT_MAC;
	}
	
	/**
	 * Like can_be_asker without USER_WEB, so only the PC, Mac and native iPad, iPhone and Android
	 * client codes qualify.
	 */
	public boolean can_be_rostrum() {
		return this.clientType == UserType.USER_CLIENT ||
                this.clientType == UserType.USER_CLIENT_IPAD ||
                this.clientType == UserType.USER_CLIENT_IPHONE ||
                this.clientType == UserType.USER_CLIENT_ANDRIOD_PAD ||
                this.clientType == UserType.USER_CLIENT_ANDRIOD_PHONE ||
                this.clientType == UserType.USER_CLIENT_MAC;
	}
	
	/*************************************************************/	
	//以下权限信息
	public boolean can_doc_create() {
		// The mask keeps only bit 0, so comparing with 1 gives the same answer as the != 0 form
		// used by the other checks.
		return (pri & 0x00000001L) == 1;
	}
	
	public boolean can_doc_anno() {
		return (pri & 0x00000002L) != 0;
	}
	
	public boolean can_doc_sync_page() {
		return (pri & 0x00000004L) != 0;
	}
	
	public boolean can_video_open_self() {
		return (pri & 0x00000008L) != 0;
	}
	
	public boolean can_video_set_main() {
		return (pri & 0x00000010L) != 0;
	}
	
	public boolean can_audio_open_self() {
		return (pri & 0x00000020L) != 0;
	}

	public boolean can_as_open()   {
		return (pri & 0x00000040L) != 0;
	}
	public boolean can_chat_public() {
		return (pri & 0x00000080L) != 0;
	}
	
	public boolean can_vote_create_del() {
		return (pri & 0x00000200L) != 0;
	}
	
	public boolean can_vote_publish() {
		return (pri & 0x00000400L) != 0;
	}
	
	public boolean can_vote_publish_result() {
		return (pri & 0x00000800L) != 0;
	}
	
	public boolean can_vote_vote() {
		return (pri & 0x00001000L) != 0;
	}
	
	public boolean can_vote_publish_popup() {
		return (pri & 0x00002000L) != 0;
	}
	
	/**
	 * Publish tests bit 15 while can_qa_reply tests bit 14; methods are not in bit order, so read
	 * the mask rather than the position.
	 */
	public boolean can_qa_publish() {
		return (pri & 0x00008000L) != 0;
	}
	
	public boolean can_qa_reply() {
		return (pri & 0x00004000L) != 0;
	}
	
	public boolean can_lvod_begin_end() {
		return (pri & 0x00010000L) != 0;
	}
	
	public boolean can_user_show_overview() {
		return (pri & 0x00020000L) != 0;
	}
	
	public boolean can_user_ctrl_other_media() {
		return (pri & 0x00040000L) != 0;
	}
	
	public boolean can_user_grant_role() {
		return (pri & 0x00080000L) != 0;
	}
	
	public boolean can_global_message() {
		return (pri & 0x04000000L) != 0;
	}
	
	public boolean can_global_livetext() {
		return (pri & 0x02000000L) != 0;
	}
	
	public boolean can_global_lottery() {
		return (pri & 0x08000000L) != 0;
	}
	
	public boolean can_global_switch_layout_on_web() {
		return (pri & 0x01000000L) != 0;
	}
	
	public boolean can_global_ctrl_broadcast() {
		return (pri & 0x00400000L) != 0;
	}
	
	public boolean can_global_ctrl_record() {
		return (pri & 0x00800000L) != 0;
	}

	public boolean can_user_kickout() {
		return (pri & 0x00200000L) != 0;
	}
	
	public boolean can_user_allow_upgrade_from_web() {
		return (pri & 0x00100000L) != 0;
	}
	
	public boolean can_doc_change_page() {
		return (pri & 0x40000000L) != 0;
	}
	
	public boolean can_video_watch_wall() {
		return (pri & 0x10000000L) != 0;
	}
	
	public boolean can_qa_dispatch_question() {
		return (pri & 0x20000000L) != 0;
	}
	
	public boolean can_voice_chat() {
		// ~0x7FFFFFFFL is 0xFFFFFFFF80000000, so this is true when any bit from 31 up to 63 of pri
		// is set; e.g. pri 0x80000000 and pri 0x100000000 both pass.
		return (pri & ~0x7FFFFFFFL) != 0;
	}
	
	public boolean can_chat_private() {
		return (pri & 0x00000100L) != 0;
	}
	
	/**
	 * Copies every field but id, so this object keeps its identity for equals and hashCode.
	 * this.name and this.strUserData must be non-null because equals is called on them; null
	 * values in user are copied across, since equals(null) is false.
	 */
	public void copyUser(UserInfo user) {
		if(!this.name.equals(user.name)) name = user.name;
		if(role != user.role) role = user.role;
		if(pri != user.pri) pri = user.pri;
		if(status != user.status) status = user.status;
		if(clientType != user.clientType) clientType = user.clientType;
		if(!this.strUserData.equals(user.strUserData)) strUserData = user.strUserData;
		if(order != user.order) order = user.order;
	}
	
	/**
	 * Any user without the host or panelist bit counts, so a presenter-only, attendee or LOD user
	 * is a student here.
	 */
	public boolean isStudentRole() {
		return (!this.IsHost() && !this.IsPanelist());
	}

	@Override
	public String toString() {
		return "UserInfo [id=" + id + ", name=" + name + ", role=" + role
				+ ", pri=" + pri + ", status=" + status + ", clientType="
				+ clientType + ", strUserData=" + strUserData + ", order="
				+ order + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into 32 bits by XORing its halves; e.g. id 0x100000002 gives 2 ^ 1 =
		// 3, so the hash is 31 + 3 = 34.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance with an equal id is not equal.
		if (getClass() != obj.getClass())
			return false;
		UserInfo other = (UserInfo) obj;
		// Only id decides equality, matching hashCode; name, role and every other field are
		// ignored.
		if (id != other.id)
			return false;
		return true;
	}

	public long getOrder() {
		return order;
	}

	public void setOrder(long order) {
		this.order = order;
	}

}
