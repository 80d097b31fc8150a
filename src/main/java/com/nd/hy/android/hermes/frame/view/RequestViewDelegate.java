/*
 * Tracks the actions a view has in flight. sendAction posts an Action through ActionHandler and
 * stores its RequestCallback in an LRU cache keyed by the returned Request. The
 * RequestManager.RequestListener methods look the callback up, remove it (except for non-terminal
 * failures) and invoke it. saveState writes the holder's fields, the cached requests and their
 * callback classes into a Bundle. restoreState reads them back and recreates each callback through
 * its no-argument constructor. dispatchPending reattaches the delegate to requests that are still
 * running and drops the rest. initialize delays bundleCallback until the application is ready.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.util.LruCache;

import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.hy.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {请求代理类}
 */
public class RequestViewDelegate implements RequestManager.RequestListener {

    /**
     * 请求代理类最大缓存的请求数, 默认可缓存 10 个请求
     */
    static public int MAX_CACHE_SIZE = 10;

    /**
     * 请求 ID 计数器
     */
    private final static AtomicInteger requestIdCounter = new AtomicInteger();

    /**
     * 请求回调集合,用于缓存回调方法.
     */
    protected LruCache<Request, RequestCallback> requestCallbacks = new LruCache<Request, RequestCallback>(MAX_CACHE_SIZE);

    /**
     * 应用就绪时的回调
     */
    protected Callback<Bundle> bundleCallback;

    /**
     * 注册的实例持有者
     */
    private Object stateHolder;

    /**
     * 应用是否已就绪
     */
    private boolean stateRestored = false;

    /**
     * 全局事件监听
     */
    private EventReceiver globalEventListener;

    /**
     * Bundle keys. message and exception are read from failure results; the two savedState keys
     * hold the parallel request list and callback-class list; bundle-result holds a successful
     * action's Serializable result.
     */
    private static final String BF_MESSAGE = "message";
    private static final String BF_EXCEPTION = "exception";
    private static final String BF_REQUEST_LIST = "savedStateRequestList";
    private static final String BF_CALLBACK_LIST = "savedStateRequestCallbackList";
    private static final String BF_ACTION_RESULT = "bundle-result";

    /**
     * {创建请求代理实例}
     *
     * @param stateHolder    实例持有者
     * @param bundleCallback 应用就绪时的回调
     */
    public RequestViewDelegate(Object stateHolder, Callback<Bundle> bundleCallback) {
        this.stateHolder = stateHolder;
        this.bundleCallback = bundleCallback;
    }

    /**
     * 获取递增 ID
     *
     * @return 新的 ID
     */
    public static int nextId() {
        // Static, so IDs are unique across all delegates in the process; the first call returns 1.
        return requestIdCounter.addAndGet(1);
    }

    /**
     * 保存请求对应的回调类
     *
     * @param savedInstanceState bundle
     * @param requestCallbacks   请求回调类
     */
    private void saveCallbackTypes(Bundle savedInstanceState, List<RequestCallback> requestCallbacks) {
        if (requestCallbacks != null) {
            // The class list keeps the order of the callback list; restoreRequests relies on this
            // order to pair each class with its request by index.
            ArrayList<Class> callbackTypes = new ArrayList<Class>(requestCallbacks.size());
            for (RequestCallback requestCallback : requestCallbacks) {
                if (requestCallback != null) {
                    callbackTypes.add(requestCallback.getClass());
                }
            }
            // Only the classes are stored, not the callback objects, so any state inside a
            // callback is lost and a fresh instance is built on restore.
            savedInstanceState.putSerializable(BF_CALLBACK_LIST, callbackTypes);
        }
    }

    /**
     * 注册监听器
     *
     * @param savedInstanceState
     */
    private void registerReadyListener(Bundle savedInstanceState) {
        if (!stateRestored) {
            // 应用尚未就绪，等待就绪事件后再回调
            globalEventListener = new ApplicationReadyListener(this, savedInstanceState);
            EventBus.registerReceiver(globalEventListener, "sGlobalEventApplicationIsReady");
        }
    }

    /**
     * 应用就绪时调用
     *
     * @param savedInstanceState
     */
    final void onApplicationReady(Bundle savedInstanceState) {
        // Once stateRestored is true, later ready events deliver nothing.
        if (!stateRestored) {
            this.bundleCallback.callback(savedInstanceState);
            stateRestored = true;
        }
    }

    /**
     * 恢复请求列表
     *
     * @param savedInstanceState bundle
     */
    private void restoreRequests(Bundle savedInstanceState) {

        // Entries from before the restore are discarded first, so the cache holds only what the
        // bundle describes; a null bundle leaves the cache empty.
        requestCallbacks.evictAll();

        if (savedInstanceState != null) {
            List<Request> requests = savedInstanceState.getParcelableArrayList(BF_REQUEST_LIST);

            List<RequestCallback> requestCallbacks = null;
            try {
                requestCallbacks = restoreCallbacks(savedInstanceState);
                // Requests and recreated callbacks are paired by index, so the two lists must be
                // the same length, otherwise nothing is restored. For example, 3 requests and 3
                // classes give 3 entries, minus any slot whose instance could not be built and so
                // is null.
                if (requests != null && requestCallbacks != null
                        && requests.size() == requestCallbacks.size()) {
                    for (int i = 0, count = requests.size(); i < count; i++) {
                        if (requestCallbacks.get(i) != null) {
                            this.requestCallbacks.put(requests.get(i), requestCallbacks.get(i));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存请求列表
     *
     * @param savedInstanceState
     */
    private void saveRequests(Bundle savedInstanceState) {
        ArrayList<Request> requests = new ArrayList<Request>();
        List<RequestCallback> requestCallbacks = new ArrayList<RequestCallback>();

        // snapshot copies the cache from least to most recently used. Both lists are filled in the
        // same pass, so index i in one matches index i in the other.
        Map<Request, RequestCallback> snapshot = this.requestCallbacks.snapshot();
        for (Map.Entry<Request, RequestCallback> entry : snapshot.entrySet()) {
            requests.add(entry.getKey());
            requestCallbacks.add(entry.getValue());
        }
        // Request is stored with putParcelableArrayList, so it must be Parcelable.
        savedInstanceState.putParcelableArrayList(BF_REQUEST_LIST, requests);
        saveCallbackTypes(savedInstanceState, requestCallbacks);
    }

    /**
     * 恢复回调列表
     *
     * @param savedInstanceState bundle
     * @return 回调列表
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private ArrayList<RequestCallback> restoreCallbacks(Bundle savedInstanceState) throws IllegalAccessException, InstantiationException {
        ArrayList<RequestCallback> requestCallbacks;
        if (savedInstanceState == null) {
            requestCallbacks = new ArrayList<RequestCallback>();
        } else {
            requestCallbacks = new ArrayList<RequestCallback>();
            // Reads the class list written by saveCallbackTypes; each class is instantiated
            // through its public no-argument constructor.
            ArrayList<Class> callbackTypes = (ArrayList<Class>) savedInstanceState.getSerializable(
                    BF_CALLBACK_LIST);
            for (Class<?> callbackType : callbackTypes) {
                RequestCallback callback = null;
                try {
                    // A class that cannot be instantiated leaves a null slot rather than being
                    // skipped, which keeps positions aligned with the saved request list.
                    callback = (RequestCallback) callbackType.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                requestCallbacks.add(callback);
            }
        }
        return requestCallbacks;
    }

    /**
     * 获取异常类
     *
     * @param bundle 数据集合
     * @return 异常类
     */
    private Class<? extends CustomRequestException> getExceptionClass(Bundle bundle) {
        // When the key is absent the result is null, which createErrorInfo receives as having no
        // exception class.
        if (bundle.containsKey(BF_EXCEPTION)) {
            return (Class<? extends CustomRequestException>) bundle.getSerializable(BF_EXCEPTION);
        }
        return null;
    }

    /**
     * 创建默认的错误信息
     *
     * @param bundle
     * @return
     */
    private RequestError buildErrorInfo(Bundle bundle){
        String message;
        // The message comes from the bundle when present, otherwise from the CUSTOM error type. A
        // missing bundle is replaced with an empty one, so RequestErrorInfo never holds null.
        if (bundle != null && bundle.containsKey(BF_MESSAGE)) {
            message = bundle.getString(BF_MESSAGE);
        } else {
            message = RequestCallback.ErrorTypeEnum.CUSTOM.getMessage();
        }

        if (bundle == null){
            bundle = new Bundle();
        }
        return new RequestErrorInfo(this, bundle, message);

    };

    /**
     * 创建自定义错误信息,如果返回null将使用默认的方式创建
     *
     * @param request
     * @param bundle
     * @param message
     * @param exceptionClass
     * @return
     */
    protected RequestError createErrorInfo(Request request, Bundle bundle, String message, Class<? extends CustomRequestException> exceptionClass){
       // Subclasses override this to build their own RequestError from the failure data; returning
       // null, as here, makes onFail fall back to buildErrorInfo.
       return null;
    }

    /**
     * 恢复状态到成员变量
     *
     * @param savedInstanceState bundle
     */
    public void restoreState(Bundle savedInstanceState) {
        // Field values are loaded into the holder before the request cache is rebuilt.
        RestoreUtil.loadState(savedInstanceState, this.stateHolder);

        restoreRequests(savedInstanceState);
    }

    /**
     * 执行Action
     *
     * @param action   Action
     * @param callback 回调
     * @param <Result> Action 结果类型
     */
    public <Result extends Serializable> void sendAction(Action<Result> action, RequestCallback<Result> callback) {

        // The returned Request becomes the cache key under which the callback waits for an
        // outcome.
        Request request = ActionHandler.INSTANCE.postAction(action, this);

        // The cache size is read from MAX_CACHE_SIZE when the delegate is created, so changing
        // that value later only affects new delegates. With the default of 10, an eleventh pending
        // request evicts the least recently used entry, and that entry's callback is not invoked.
        requestCallbacks.put(request, callback);
    }

    @Override
    public void onDataError(Request Request) {

        // The entry is removed before the callback runs, so each request reports at most once; an
        // unknown or evicted request is ignored.
        RequestCallback requestCallback = requestCallbacks.get(Request);

        requestCallbacks.remove(Request);

        if (requestCallback != null) {
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.DATA_ERROR);
        }
    }

    @Override
    public void onConnectionError(Request Request, int code) {

        // The numeric code is not passed on; the callback only learns the CONNECTION error type.
        RequestCallback requestCallback = requestCallbacks.get(Request);
        requestCallbacks.remove(Request);
        if (requestCallback != null) {
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.CONNECTION);
        }
    }

    @Override
    public void onSuccess(Request request, Bundle data) {
        RequestCallback requestCallback = requestCallbacks.get(request);
        requestCallbacks.remove(request);
        if (requestCallback != null) {
            // If the bundle-result key is missing, the outcome is still reported as a success,
            // with a null result.
            if (data.containsKey(BF_ACTION_RESULT)) {
                Serializable result = data.getSerializable(BF_ACTION_RESULT);
                requestCallback.onSuccess(result);
            } else {
                requestCallback.onSuccess(null);
            }
        }
    }

    public void registerBus() {
        EventBus.register(this.stateHolder);
    }

    /**
     * 初始化状态
     *
     * @param savedInstanceState bundle
     */
    public void initialize(Bundle savedInstanceState) {
        // Readiness is read once here: the direct path delivers savedInstanceState immediately,
        // and the other path waits for the ready event.
        stateRestored = AppContextHolder.isReady();
        // 应用已就绪则直接回调，否则等待就绪事件
        if (stateRestored) {
            this.bundleCallback.callback(savedInstanceState);
        } else {
            registerReadyListener(savedInstanceState);
        }
    }

    @Override
    public void onFail(Request request, Bundle bundleResult) {

        // Unlike the other outcomes, the entry is removed only for a terminal error, so a
        // non-terminal RequestError keeps the callback registered for a later outcome of the same
        // request.
        RequestCallback requestCallback = requestCallbacks.get(request);
        if (requestCallback != null) {

            Class<? extends CustomRequestException> exceptionClass  = getExceptionClass(bundleResult);
            // bundleResult is dereferenced here and in getExceptionClass, so this path expects a
            // non-null result bundle.
            String message = bundleResult.getString(BF_MESSAGE);

            RequestError requestError = createErrorInfo(request, bundleResult, message, exceptionClass);
            if (requestError == null){
                requestError = buildErrorInfo(bundleResult);
            }

            if (requestError.isTerminal()) {
                requestCallbacks.remove(request);
            }
            requestCallback.onFail(requestError);
        } else {
            requestCallbacks.remove(request);
        }
    }

    /**
     * 分发挂起的请求
     */
    public void dispatchPending() {

        // Iterating a snapshot lets entries be removed from the live cache inside the loop.
        final Set<Map.Entry<Request, RequestCallback>> entries = requestCallbacks.snapshot().entrySet();
        final RequestManager requestManager = getRequestManager();
        for (Map.Entry<Request, RequestCallback> entry : entries) {
            final Request request = entry.getKey();
            // Requests that are still running get this delegate added back as a listener; finished
            // ones are detached and removed from the cache without invoking their callback.
            if (requestManager.isRequestInProgress(request)) {
                requestManager.addRequestListener(this, request);
            } else {
                requestManager.removeRequestListener(this, request);
                requestCallbacks.remove(request);
            }
        }
    }

    /**
     * 保存状态
     *
     * @param savedInstanceState
     */
    public void saveState(Bundle savedInstanceState) {
        RestoreUtil.saveState(savedInstanceState, this.stateHolder);
        saveRequests(savedInstanceState);
    }

    /**
     * 移除所有请求
     */
    public void cancelAll() {
        // removeListener is called only when callbacks are pending; the cache itself is not
        // cleared here.
        if (requestCallbacks.size() > 0) {
            getRequestManager().removeListener(this);
        }
    }

    /**
     * 注销事件
     */
    public void unregisterBus() {
        // globalEventListener is set only when initialize found the application not ready.
        if (globalEventListener != null) {
            EventBus.unregisterReceiver(globalEventListener);
        }
        EventBus.unregister(this.stateHolder);
    }

    /**
     * 获取请求管理器
     *
     * @return 请求管理器
     */
    protected RequestManager getRequestManager() {
        // Subclasses can override this to supply another RequestManager, which dispatchPending and
        // cancelAll then use.
        return ActionHandler.INSTANCE.getRequestManager();
    }

    /**
     * 扩展 RequestError 接口
     */
    public interface RequestError extends RequestCallback.RequestError {
        /**
         * True tells onFail to remove the request's callback after delivering this error; false
         * keeps it registered.
         */
        boolean isTerminal();
    }

}
