/*
 * Builds avatar image URLs and uploads new avatars through a content service whose service name
 * comes from UCManager. For the current user, getAvatar returns a realUrl link that carries the
 * encoded avatar path as a parameter. For other users it returns a static path under the content
 * base URL. Both forms carry a size snapped to fixed widths and an image format chosen by API
 * level. setAvatar fetches an upload session and base path, writes the bytes to a cache file, then
 * uploads that file under the session.
 */
package com.nd.smartcan.accountclient;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UCAvatarImpl implements UCAvatar {
    private static final String TAG = "UCAvatarImpl";
    private static final String KEY_SESSION = "session";
    private static final String KEY_PATH = "path";

    private String getAvatarServerName() {
        return UCManager.getInstance().getCSAvatarInstance();
    }

    @Override
    public String getAvatar(long id, String path, int size) {
        String serverName = getAvatarServerName();
        return getAvatar(serverName, id, path, size);
    }

    /**
     * getAvatar
     *
     * @param serverName   头像服务名
     * @param id           用户id
     * @param fastFileName 头像路径中的目录名
     * @param size         图片大小，会被归整为 80, 120, 160, 240, 320, 480, 640, 960
     * @return 头像地址
     */
    private String getAvatar(String serverName, long id, String fastFileName, int size) {

        StringBuilder avatar = new StringBuilder();
        // A match with the current user's id selects the realUrl form, whose query already
        // includes ext, so this branch returns before the ext append below.
        if (UCManager.getInstance().getCurrentUserId() == id) {

            String realAvatar = getRealAvatar(id, fastFileName);
            return getRealUrl(null, realAvatar,
                    null,
                    String.valueOf(getSize(size)),
                    null, null, ext());
        } else {
            // Example for user 42, directory d, size 100: base +
            // static/<server>/avatar/42/d/42.jpg?size=80, then &ext=webp on API 18 or later.
            avatar.append(getCsBaseUrl()).append("static/").append(serverName).append("/avatar/");
            // 注意这个id 也是放在url 里面的
            avatar = uniteUrl(avatar.toString(), id, fastFileName, getSize(size));
        }

        // Using & is correct here because getSize never returns 0, so uniteUrl has always added
        // the ?size= query first.
        avatar.append("&ext=").append(ext());
        return avatar.toString();
    }

    /**
     * Prefers ContentDownBaseUrl, falls back to ContentBaseUrl, and returns an empty string when
     * neither is configured, so callers build a relative URL rather than fail on null.
     */
    private static String getCsBaseUrl() {
        Object arg = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        if (arg == null) {
            Logger.e(TAG, "ContentDownBaseUrl 为空");
            arg = GlobalHttpConfig.getArgument("ContentBaseUrl");
        }

        if (arg == null) {
            Logger.e(TAG, "ContentBaseUrl 为空");
            return "";
        } else {
            return arg.toString();
        }
    }

    /**
     * Appends each non-empty value as a query parameter in a fixed order: dentryId, path, size,
     * session, attachment, name, ext. The flag makes the first one use ? and the rest &. Values
     * are appended unencoded. Example: empty dentryId, path p, size 80, ext webp gives
     * prefix?path=p&size=80&ext=webp.
     */
    private static String getUrlParam(String urlPrefix, String dentryId, String path,
                                      String session, String size,
                                      String attachment, String name, String ext) {
        String newUrl = urlPrefix;

        // At least one of dentryId and path must identify the file; otherwise null is returned.
        if (TextUtils.isEmpty(dentryId) && TextUtils.isEmpty(path)) {
            Logger.w(TAG, "getUrlParam 发现dentryId和path都是空，两个一定要有一个有值");
            return null;
        }

        StringBuilder param = new StringBuilder(newUrl);
        boolean isAppendFirstParam = false;

        if (!TextUtils.isEmpty(dentryId)) {
            param.append("?dentryId=" + dentryId);
            isAppendFirstParam = true;
        }

        if (!TextUtils.isEmpty(path)) {
            if (isAppendFirstParam) {
                param.append("&path=" + path);
            } else {
                param.append("?path=" + path);
                isAppendFirstParam = true;
            }
        }

        if (!TextUtils.isEmpty(size)) {
            if (isAppendFirstParam) {
                param.append("&size=" + size);
            } else {
                param.append("?size=" + size);
                isAppendFirstParam = true;
            }
        }

        if (!TextUtils.isEmpty(session)) {
            if (isAppendFirstParam) {
                param.append("&session=" + session);
            } else {
                param.append("?session=" + session);
                isAppendFirstParam = true;
            }
        }

        if (!TextUtils.isEmpty(attachment)) {
            if (isAppendFirstParam) {
                param.append("&attachment=" + attachment);
            } else {
                param.append("?attachment=" + attachment);
                isAppendFirstParam = true;
            }
        }

        if (!TextUtils.isEmpty(name)) {
            if (isAppendFirstParam) {
                param.append("&name=" + name);
            } else {
                param.append("?name=" + name);
                isAppendFirstParam = true;
            }
        }

        if (!TextUtils.isEmpty(ext)) {
            if (isAppendFirstParam) {
                param.append("&ext=" + ext);
            } else {
                param.append("?ext=" + ext);
            }
        }

        return param.toString();
    }

    /**
     * Snaps a requested size down to the largest supported width not above it; anything under 120
     * becomes 80, and 0 means the default 640. Examples: 100→80, 150→120, 700→640, 2000→960.
     */
    private static int getSize(@IntRange(from = 0) int size) {
        int result;
        if (size == 0) {
            result = 640;
        } else if (size < 120) {
            result = 80;
        } else if (size < 160) {
            result = 120;
        } else if (size < 240) {
            result = 160;
        } else if (size < 320) {
            result = 240;
        } else if (size < 480) {
            result = 320;
        } else if (size < 640) {
            result = 480;
        } else if (size < 960) {
            result = 640;
        } else {
            result = 960;
        }
        return result;
    }

    /**
     * getRealAvatar
     *
     * @param id       用户id
     * @param fileName 头像路径中的目录名
     * @return 真实的文件地址
     */
    @Override
    public String getRealAvatar(long id, String fileName) {
        String serverName = getAvatarServerName();
        return getRealAvatar(serverName, id, fileName);
    }

    /**
     * getRealAvatar
     *
     * @param id 用户id
     * @return 真实的文件地址
     */
    private String getRealAvatar(String serverName, long id, String fileName) {
        // Builds /<server>/avatar/<id>/[<dir>/]<id>.jpg with no size query (size 0). It then
        // percent-encodes the whole string, slashes included, so it can travel as a single path
        // parameter.
        StringBuilder sb = new StringBuilder();
        sb.append("/").append(serverName).append("/").append("avatar").append("/");
        sb = uniteUrl(sb.toString(), id, fileName, 0);

        String result = Uri.encode(sb.toString(), "UTF-8");

        return result;
    }

    @Override
    public final String setAvatar(long userId, byte[] file, String folder) throws Exception {
        // The session response must contain both session and path keys; getString throws
        // JSONException if either is missing.
        JSONObject obj = requestSession();
        // 拼接上传路径
        String sessionId = obj.getString(KEY_SESSION);
        String path = obj.getString(KEY_PATH);
        StringBuilder csPathBuff = new StringBuilder();
        // Example: path p, folder f, user 7 gives p/f/7.jpg; an empty folder gives p/7.jpg.
        csPathBuff.append(path)
                .append("/")
                .append(TextUtils.isEmpty(folder) ? "" : folder + "/")
                .append(userId)
                .append(".jpg");

        String csPath = csPathBuff.toString();

        // The temporary file has a fixed name in the cache directory, so each upload overwrites
        // the previous one.
        String uploadTmpPath = AppContextUtils.getContext().getCacheDir() + File.separator + "upload_tmp.jpg";
        if (getFileFromBytes(file, uploadTmpPath) == null) {
            throw new IOException("write upload temp file failed: " + uploadTmpPath);
        }

        // The session string is parsed into a UUID inside the callback rather than up front, so a
        // malformed value surfaces as IllegalArgumentException from there.
        Dentry dentry = CSClient.uploadCoverByPathSync(getAvatarServerName(), uploadTmpPath, csPath, "", 1, null,
                new IGetSession() {
                    @Override
                    public UUID getSession() {
                        return UUID.fromString(sessionId);
                    }
                });

        return dentry==null?"":dentry.getPath();
    }

    /**
     * Writes the bytes to the given file and returns that File. It returns null if opening,
     * writing or closing the buffered stream fails; errors are logged, not thrown.
     */
    private static File getFileFromBytes(byte[] b, String outputFile) {
        File file = null;
        FileOutputStream fstream = null;
        BufferedOutputStream stream = null;
        try {
            file = new File(outputFile);
            fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (FileNotFoundException e) {
            file = null;
            Log.e(TAG, Log.getStackTraceString(e));
        } catch (IOException e) {
            file = null;
            Log.e(TAG, Log.getStackTraceString(e));
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ex) {
                // Closing the buffered stream flushes its bytes, so a failed close counts as a
                // failed write.
                file = null;
                if (ex != null) {
                    Log.e(TAG, Log.getStackTraceString(ex));
                }
            }

            // The underlying stream is closed separately to cover the case where the buffered
            // wrapper was not created; a failure here is only logged.
            try {
                if (fstream != null) {
                    fstream.close();
                }
            } catch (IOException ex) {
                if (ex != null) {
                    Log.e(TAG, Log.getStackTraceString(ex));
                }
            }
        }

        return file;
    }

    /**
     * Fetches the upload session with a GET and parses the body as JSON. Request failures are
     * reported with the trace id and rethrown; a body that is not valid JSON raises JSONException.
     */
    private JSONObject requestSession() throws ResourceException, JSONException {
        ClientResource clientResource = new ClientResource("${CSSessionUrl}csession/avatar");
        try {
            return new JSONObject(clientResource.get());
        } catch (ResourceException e) {
            UcExceptionReporterHelper.reportException(clientResource.getTraceId(), e);
            throw e;
        }
    }

    /**
     * Appends <id>/, an optional directory and <id>.jpg to the base, plus ?size= when size is
     * positive. Example: base b/, id 5, null path, size 160 gives b/5/5.jpg?size=160.
     */
    private StringBuilder uniteUrl(String base, long actorId, String path, int size) {
        base += actorId + "/";
        StringBuilder sb = new StringBuilder(base);
        if (!TextUtils.isEmpty(path)) {
            sb.append(path).append("/");
        }

        sb.append(actorId).append(".jpg");

        if (size > 0) {
            sb.append("?size=").append(size);
        }

        return sb;
    }

    /**
     * Joins the base URL and realUrl with exactly one slash; an empty base gives the relative
     * realUrl. It returns null when both dentryId and path are empty.
     */
    private static String getRealUrl(String dentryId, String path,
                                     String session, String size,
                                     String attachment, String name, String ext) {
        String realUrl = getCsBaseUrl();
        String tempUrl = "realUrl";
        String newRealUrl = realUrl + tempUrl;
        if (!TextUtils.isEmpty(realUrl) && !realUrl.endsWith("/")) {
            newRealUrl = realUrl + "/" + tempUrl;
        }

        return getUrlParam(newRealUrl, dentryId, path, session, size,
                attachment, name, ext);
    }

    /**
     * Requests WebP on API 18 and above and JPEG on older versions.
     */
    private static String ext() {
        if (Build.VERSION.SDK_INT >= 18) {
            return "webp";
        } else {
            return "jpg";
        }
    }
}
