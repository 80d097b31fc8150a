/*
 * Collects error reports, attaches user, device-state, device and app details, and sends them to
 * the configured upload URL through DnsResolver.post. Each public entry point does nothing, or
 * returns null, unless ErrorLogManager holds a config, and init must run first so messageBuilder
 * exists before any message is filled or uploaded. handleError stores a message with the current
 * device state in the local database, then uploadIfDue uses the upload mode to decide whether
 * uploadPending should send every stored message. Each message that is sent successfully is
 * deleted and the upload time is recorded. uploadAsync instead fills, formats and posts one
 * message at once and hands the response to the caller on the main thread.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.util.CpuInfo;
import com.nd.hy.android.error.log.util.DnsResolver;
import com.nd.hy.android.error.log.util.LogFormatter;
import com.nd.hy.android.error.log.util.MemoryInfo;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.log.logreport.model.DeviceStateMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.model.UploadTime;
import com.nd.hy.android.error.log.monitor.BatteryMonitor;
import com.nd.hy.android.error.log.monitor.LocationMonitor;
import com.nd.hy.android.error.log.monitor.NetMonitor;

import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ErrorUploader {
    // Upload passes run one after another on this single thread.
    private static final Scheduler UPLOAD_SCHEDULER = rx.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
    /**
     * Set only by init when a config exists; fill and upload methods dereference it, so they rely
     * on init having run.
     */
    private MessageBuilder messageBuilder;

    public ErrorUploader() {
    }

    /**
     * Starts network monitoring, and location monitoring when enabled, for this activity, then
     * creates the builder; with no config nothing starts and messageBuilder stays null.
     */
    public void init(Activity activity) {
        if(ErrorLogManager.getInstance().getConfig() != null) {
            NetMonitor.getInstance().startMonitor(activity);
            if(ErrorLogManager.getInstance().getConfig().isLocationEnabled()) {
                LocationMonitor.getInstance().start(activity);
            }

            this.messageBuilder = new MessageBuilder();
        }

    }

    /**
     * Returns null without a config. Otherwise the fill, format and post steps run on an io
     * thread, and resultHandler receives the server response or the error on the Android main
     * thread. The message is never saved, so a failed post here is not retried by uploadPending.
     */
    public Subscription uploadAsync(final Activity activity, rx.Observer<String> resultHandler, UploadErrorMessage message) {
        if(ErrorLogManager.getInstance().getConfig() == null) {
            return null;
        } else {
            return Observable.just(message).subscribeOn(rx.schedulers.Schedulers.io()).doOnNext(new Action1<UploadErrorMessage>() {
                public void call(UploadErrorMessage message) {
                    ErrorUploader.this.fillMessage(activity, message);
                }
            }).map(new Func1<UploadErrorMessage, String>() {
                public String call(UploadErrorMessage o) {
                    return ErrorUploader.formatMessage(o);
                }
            }).map(new Func1<String, String>() {
                public String call(String o) {
                    return ErrorUploader.uploadManually(o);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(resultHandler);
        }
    }

    /**
     * Returns whatever DnsResolver.post returns for the text, without deleting rows or recording
     * an upload time, unlike uploadSingle.
     */
    private static String uploadManually(String logInfoWithoutExtraInfo) {
        Log.d("ErrorHandler", "手动上报一条错误日志:\n" + logInfoWithoutExtraInfo);
        String url = ErrorLogManager.getInstance().getConfig().getUploadUrl();
        return DnsResolver.getInstance().post(url, logInfoWithoutExtraInfo, false);
    }

    /**
     * Fills all four parts of the message in place: user fields on errorMessage, the current
     * device state, and device and app descriptions from messageBuilder.
     */
    final void fillMessage(Activity activity, UploadErrorMessage message) {
        this.messageBuilder.fillUser(message.errorMessage, ErrorLogManager.getInstance().getConfig().getUserId(), ErrorLogManager.getInstance().getConfig().getUserName());
        message.deviceStateMessage = this.collectDeviceState(activity);
        message.deviceMessage = this.messageBuilder.buildDeviceMessage(activity);
        message.appMessage = this.messageBuilder.buildAppMessage(activity, ErrorLogManager.getInstance().getConfig().getClientId());
    }

    /**
     * Fills only the user and device state before persisting; device and app info are attached
     * later in buildUploadObservable when the stored rows are uploaded.
     */
    final void saveDeviceState(Activity activity, UploadErrorMessage message) {
        this.messageBuilder.fillUser(message.errorMessage, ErrorLogManager.getInstance().getConfig().getUserId(), ErrorLogManager.getInstance().getConfig().getUserName());
        message.deviceStateMessage = this.collectDeviceState(activity);
        message.save();
        Log.d("ErrorHandler", "set device state message");
    }

    /**
     * Every field is set in order inside one try, so an exception leaves that field and all later
     * ones at their defaults while earlier ones stay set, and the partly filled object is still
     * returned. For example, if getCpuUsage throws, memory and battery are set but the CPU,
     * network, carrier, location, dns and ip fields are not.
     */
    public DeviceStateMessage collectDeviceState(Activity activity) {
        DeviceStateMessage deviceStateMessage = new DeviceStateMessage();

        try {
            deviceStateMessage.memory = MemoryInfo.getMemory(activity);
            deviceStateMessage.battery = BatteryMonitor.getInstance().getBatteryLevel();
            // Index 0 becomes the total CPU figure and index 1 the process figure; an array
            // shorter than two falls into the catch.
            int[] cpuUsage = CpuInfo.getCpuUsage();
            deviceStateMessage.cpuTotal = cpuUsage[0];
            deviceStateMessage.cpuProcess = cpuUsage[1];
            deviceStateMessage.network = NetMonitor.getInstance().getNetworkTypeName(activity);
            deviceStateMessage.carrier = NetMonitor.getInstance().getPageInfo(activity);
            deviceStateMessage.location = LocationMonitor.getInstance().getLocationString();
            deviceStateMessage.dns = NetMonitor.getInstance().getDns();
            deviceStateMessage.ip = NetMonitor.getInstance().getIp();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceStateMessage;
    }

    /**
     * Registers the battery and network receivers and resumes location updates when enabled;
     * stopMonitors undoes the same steps, so the two calls pair up with the same context.
     */
    public void startMonitors(Context context) {
        if(ErrorLogManager.getInstance().getConfig() != null) {
            BatteryMonitor.getInstance().register(context);
            NetMonitor.getInstance().register(context);
            if(ErrorLogManager.getInstance().getConfig().isLocationEnabled()) {
                LocationMonitor.getInstance().startUpdates();
            }

        }
    }

    public void stopMonitors(Context context) {
        if(ErrorLogManager.getInstance().getConfig() != null) {
            BatteryMonitor.getInstance().unregister(context);
            NetMonitor.getInstance().unregister(context);
            if(ErrorLogManager.getInstance().getConfig().isLocationEnabled()) {
                LocationMonitor.getInstance().stopUpdates();
            }

        }
    }

    private static String formatMessage(UploadErrorMessage message) {
        String logInfoWithoutExtraInfo = LogFormatter.format(message);
        return logInfoWithoutExtraInfo;
    }

    /**
     * Saving finishes on an io thread before uploadIfDue runs, so the new message is already
     * stored when uploadPending reads the table and is sent with the rest. Errors from either step
     * go to logUploadError, which logs only a fixed line.
     */
    public void handleError(final Activity activity, UploadErrorMessage message) {
        Log.d("ErrorHandler", "handler error");
        if(ErrorLogManager.getInstance().getConfig() != null) {
            Observable<UploadErrorMessage> observable = Observable.just(message).subscribeOn(rx.schedulers.Schedulers.io()).doOnNext(new Action1<UploadErrorMessage>() {
                public void call(UploadErrorMessage message) {
                    ErrorUploader.this.saveDeviceState(activity, message);
                }
            }).observeOn(rx.schedulers.Schedulers.io());
            observable.subscribe(new Action1<UploadErrorMessage>() {
                public void call(UploadErrorMessage o) {
                    ErrorUploader.this.uploadIfDue(activity, o);
                }
            }, new Action1<Throwable>() {
                public void call(Throwable o) {
                    ErrorUploader.logUploadError(o);
                }
            });
        }
    }

    private static void logUploadError(Throwable throwable) {
        Log.d("ErrorHandler", "upload exception");
    }

    /**
     * The empty string only triggers the flatMap. The work runs on the single upload thread, and
     * immediate() keeps uploadSingle on that same thread, so stored messages are posted one at a
     * time.
     */
    public void uploadPending(final Activity activity) {
        if(ErrorLogManager.getInstance().getConfig() != null) {
            Observable<UploadErrorMessage> observable = Observable.just("").subscribeOn(UPLOAD_SCHEDULER).flatMap(new Func1<String, Observable<UploadErrorMessage>>() {
                public Observable<UploadErrorMessage> call(String s) {
                    return ErrorUploader.this.buildUploadObservable(activity, s);
                }
            }).observeOn(rx.schedulers.Schedulers.immediate());
            observable.subscribe(new Action1<UploadErrorMessage>() {
                public void call(UploadErrorMessage message) {
                    ErrorUploader.this.uploadSingle(message);
                }
            }, new Action1<Throwable>() {
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * When the upload is due, this sends every stored message, not only the one just saved.
     */
    final void uploadIfDue(Activity activity, UploadErrorMessage message) {
        if(this.isUploadDue()) {
            this.uploadPending(activity);
            Log.d("ErrorHandler", "upload error message");
        }

    }

    // Emits every stored error message, each tagged with the current device and app info; null when none are stored.
    private Observable<UploadErrorMessage> buildUploadObservable(Activity activity, String s) {
        // Device and app info are built once per pass, and the same two objects are shared by
        // every message.
        DeviceMessage deviceMessage = this.messageBuilder.buildDeviceMessage(activity);
        AppMessage appMessage = this.messageBuilder.buildAppMessage(activity, ErrorLogManager.getInstance().getConfig().getClientId());
        // Reads every stored row, including any left over from earlier failed uploads.
        List<UploadErrorMessage> allMessages = (new Select()).from(UploadErrorMessage.class).execute();
        if(allMessages != null && allMessages.size() != 0) {
            for (UploadErrorMessage allMessage : allMessages) {
                allMessage.deviceMessage = deviceMessage;
                allMessage.appMessage = appMessage;
            }

            return Observable.from(allMessages);
        } else {
            return null;
        }
    }

    // Mode 0 always uploads, mode 1 uploads at most once every 24 hours, any other mode never does.
    private boolean isUploadDue() {
        if(ErrorLogManager.getInstance().getConfig().getUploadMode() == 0) {
            return true;
        } else if(ErrorLogManager.getInstance().getConfig().getUploadMode() == 1) {
            UploadTime uploadTime = (UploadTime)(new Select()).from(UploadTime.class).executeSingle();
            // Example: if the last recorded upload was 25 hours ago, the difference exceeds
            // 86400000 ms and an upload is due; at 23 hours it is not. With no record yet, an
            // upload is due.
            return uploadTime == null?true:System.currentTimeMillis() - uploadTime.lastUploadTime > 86400000L;
        } else {
            return false;
        }
    }

    /**
     * Only a non-null response counts as success, and then the row is deleted and the time
     * recorded; on failure the row stays for the next pass.
     */
    private void uploadSingle(UploadErrorMessage message) {
        Log.d("ErrorHandler", "自动上报一条错误日志");
        String logInfo = LogFormatter.format(message);
        Log.d("ErrorHandler", logInfo);
        String response = DnsResolver.getInstance().post(ErrorLogManager.getInstance().getConfig().getUploadUrl(), logInfo, false);
        if(response != null) {
            Log.d("ErrorHandler", "上报成功");
            message.delete();
            this.recordUploadTime();
        } else {
            Log.d("ErrorHandler", "上报失败");
        }

    }

    /**
     * Deletes every existing record before saving the new one, leaving a single row for
     * isUploadDue to read with executeSingle.
     */
    private void recordUploadTime() {
        List<UploadTime> allUploadTime = (new Select()).from(UploadTime.class).execute();
        if(allUploadTime != null && allUploadTime.size() > 0) {
            for (UploadTime timeRecord : allUploadTime) {
                timeRecord.delete();
            }
        }

        UploadTime result = new UploadTime();
        result.lastUploadTime = System.currentTimeMillis();
        result.save();
    }
}
